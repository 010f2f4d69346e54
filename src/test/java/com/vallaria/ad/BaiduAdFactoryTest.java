/*
 * Robolectric tests that drive BaiduAdFactory through splash, native feed, express, banner,
 * interstitial and reward video against the stub Baidu SDK classes, with one AdRecorder behind all
 * five listeners. Each test calls a factory method and drains the main looper, because the stubs
 * post their load callbacks there. It then checks the recorded words, the views placed in the
 * activity and, in the splash and native tests, AnalysisUtils counters. The reward tests start a
 * local BackendServer and point ApiManage at it through a system property, which tearDown clears.
 */
package com.vallaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.baidu.BaiduAdFactory;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Robolectric provides a real Activity and a main looper that the test advances by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdFactoryTest {
    private Activity activity;
    private FrameLayout parent;
    private AdRecorder recorder;
    private BaiduAdFactory factory;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added later attach
        // to a window; the banner's show event and the interstitial's isAttachedToWindow check
        // rely on this.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        // parent is the activity's content view, and the splash and banner tests load into it.
        activity.setContentView(parent);
        recorder = new AdRecorder();
        factory = new BaiduAdFactory(activity);
        // All five listener setters get the same recorder, so every callback lands in one ordered
        // list.
        factory.setAdSplashListener(recorder);
        factory.setAdView(recorder);
        factory.setAdBannerListener(recorder);
        factory.setAdInteractionListener(recorder);
        factory.setAdRewardVideoListener(recorder);
    }

    @After
    public void tearDown() {
        // The reward tests set this property to a server that try-with-resources closes, so
        // clearing it stops later tests from using that address.
        System.clearProperty(ApiManage.BASE_URL_SETTING);
    }

    /**
     * Runs every task already due on the main looper, where the stub SDK posts its callbacks, so
     * results exist before the asserts run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsAndItsSkipButtonDismissesItOnce() {
        View skip = new View(activity);
        skip.setVisibility(View.GONE);
        // The counter is read before the ad is shown and compared after, so counts left by other
        // tests do not matter.
        int skips = AnalysisUtils.getCount(1, 6);
        // skip starts GONE; the VISIBLE check afterwards shows that the factory reveals the skip
        // view.
        factory.getSplashAd(activity, 1, 7, 0L, "splash-1", parent, skip, 0, false, 3000, 0);
        idle();
        assertEquals("show", recorder.events.get(0));
        assertEquals(1, parent.getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());

        // One tap on the ad view, then one on the skip view; each should be recorded exactly once.
        parent.getChildAt(0).performClick();
        skip.performClick();
        // Advances the virtual clock six seconds so any delayed splash callback has run. The zero
        // count of "dismissed" then shows that no second end event follows a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, recorder.count("click"));
        assertEquals(1, recorder.count("skipped"));
        assertEquals(0, recorder.count("dismissed"));
        assertEquals(skips + 1, AnalysisUtils.getCount(1, 6));
    }

    @Test
    public void nativeFeedAdsShowAndReportClicks() {
        // The stub returns one response titled "ad " plus the place id, with two picture URLs, so
        // the third image URL maps to null.
        factory.getNativeAd(2, 8, 5L, 1, "feed-1");
        idle();
        assertEquals("success", recorder.events.get(0));
        YoYoAd ad = recorder.ads.get(0);
        assertEquals("ad feed-1", ad.getTitle());
        assertEquals("pic1", ad.getImgUrl1());
        assertEquals("pic2", ad.getImgUrl2());
        assertEquals(null, ad.getImgUrl3());
        assertEquals("点击查看", ad.getActionType());
        assertEquals(2, ad.getModel());

        int clicks = AnalysisUtils.getCount(2, 5);
        FrameLayout adContainer = new FrameLayout(activity);
        // The stub posts the exposure callback, so the looper is idled before the container is
        // clicked.
        ad.exposure(adContainer);
        idle();
        adContainer.performClick();
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("click"));
        assertEquals(clicks + 1, AnalysisUtils.getCount(2, 5));
        // lastInfo comes from the click, the last event, and carries the place id that was
        // requested.
        assertEquals("feed-1", recorder.lastInfo.getAdPlaceId());
    }

    @Test
    public void expressAdsAreNotSupported() {
        factory.getExpressAd(3, 9, 1L, "express-1", 600, 300);
        // The failure is recorded synchronously without idling, and its message is compared word
        // for word.
        assertEquals("fail:不支持原生模版", recorder.events.get(0));
    }

    @Test
    public void bannerJoinsItsParentAndReportsShowAndClick() {
        View old = new View(activity);
        // An existing child is added first; a child count of 1 afterwards, with that child an
        // AdView, shows the factory clears the parent before adding the banner.
        parent.addView(old);
        factory.getBanner(4, 10, 2L, "banner-1", parent, 600, 100);
        idle();
        assertEquals(1, parent.getChildCount());
        assertTrue(parent.getChildAt(0) instanceof AdView);
        // The stub AdView reports show when it attaches to the window and reports click from its
        // own click listener.
        parent.getChildAt(0).performClick();
        assertEquals("success", recorder.events.get(0));
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("click"));
    }

    @Test
    public void interstitialIsReadyThenShowsOnTheActivity() {
        factory.getInteraction(5, 11, 3L, "inter-1");
        idle();
        assertEquals("ready", recorder.events.get(0));
        recorder.ads.get(0).show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stub interstitial adds its view as the last child of android.R.id.content.
        View shown = content.getChildAt(content.getChildCount() - 1);
        shown.performClick();
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("click"));
        assertEquals(1, recorder.count("dismissed"));
        // The stub's click handler reports the click, removes the view, then reports the
        // dismissal, so one tap yields click, dismissed and a detached view.
        assertFalse(shown.isAttachedToWindow());
    }

    /**
     * Shared by both reward tests; only the key given to the server differs, and it decides the
     * verdict.
     */
    private RewardVideoBean watchRewardVideo(String serverKey) throws Exception {
        try (BackendServer server = new BackendServer(serverKey)) {
            // ApiManage's base URL is pointed at the server's /yoyo-api/ path for this load.
            System.setProperty(ApiManage.BASE_URL_SETTING, server.url("/yoyo-api/"));
            factory.getRewardVideo(6, 12, 4L, "reward-1", "user-1", "金币", 10);
            idle();
            assertEquals("success", recorder.events.get(0));
            recorder.ads.get(0).show(activity);
            // The verdict can arrive after the first drain, so the loop polls for up to 10 s,
            // sleeping 10 ms each time and idling so that posted callbacks run.
            long deadline = System.currentTimeMillis() + 10_000;
            while (recorder.rewards == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                idle();
            }
        }
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("close"));
        assertNotNull("no reward verdict", recorder.rewards);
        // The amount 10 and the name "金币" echo the arguments passed to getRewardVideo.
        RewardVideoBean bean = (RewardVideoBean) recorder.rewards.get(0);
        assertEquals(10, bean.getRewardAmount());
        assertEquals("金币", bean.getRewardName());
        return bean;
    }

    @Test
    public void rewardVideoIsValidWhenTheServerKnowsTheAppsKey() throws Exception {
        // With the key from the app's own string resource, the server's check passes and the bean
        // is valid.
        assertTrue(watchRewardVideo(activity.getString(R.string.yoyo_reward_key)).isValid());
    }

    @Test
    public void rewardVideoIsInvalidWhenTheSignDoesNotMatch() throws Exception {
        // A key the app does not hold makes the signature check fail, so the bean is invalid.
        assertFalse(watchRewardVideo("another-key").isValid());
    }
}
