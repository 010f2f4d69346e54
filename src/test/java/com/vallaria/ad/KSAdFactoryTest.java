/*
 * Robolectric tests that drive KSAdFactory against the stub KsAdSDK classes, building a fresh
 * factory in each test. factory() initialises the SDK before it constructs the factory. One test
 * instead clears the SDK's load manager through reflection, so every load fails as not
 * initialised. The other tests cover splash, native, express, full-screen interaction, reward
 * video, empty and unserved results, and a non-main mode in which ads go into a shared result map
 * instead of reaching the listeners.
 */
package com.vallaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.ks.KSAdFactory;
import com.vallaria.ad.main.YoYoAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSAdFactoryTest {
    private Activity activity;
    private FrameLayout parent;
    private AdRecorder recorder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        recorder = new AdRecorder();
    }

    /**
     * Initialises the SDK before constructing the factory; the not-init test shows that without
     * this, loads fail. No banner listener is set here.
     */
    private KSAdFactory factory() {
        KsAdSDK.init(activity, "ks-app");
        KSAdFactory factory = new KSAdFactory(activity);
        factory.setAdSplashListener(recorder);
        factory.setAdView(recorder);
        factory.setAdInteractionListener(recorder);
        factory.setAdRewardVideoListener(recorder);
        return factory;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsAndASkipTapDismissesItOnce() {
        View skip = new View(activity);
        // A splash is expected to report ready and then show, in that order.
        factory().getSplashAd(activity, 1, 21, 0L, "1001", parent, skip, 0, false, 0, 0);
        idle();
        assertEquals("ready", recorder.events.get(0));
        assertEquals("show", recorder.events.get(1));
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        // Six virtual seconds pass after the skip; "dismissed" must stay at 0, so the skip is the
        // only end event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, recorder.count("skipped"));
        assertEquals(0, recorder.count("dismissed"));
    }

    @Test
    public void nativeAdsComeAsAskedAndReportShowAndClick() {
        KSAdFactory factory = factory();
        // Asks for 3 ads and expects exactly 3 back in a single success callback.
        factory.getNativeAd(2, 22, 1L, 3, "1002");
        idle();
        assertEquals("success", recorder.events.get(0));
        assertEquals(3, recorder.ads.size());
        YoYoAd ad = recorder.ads.get(0);
        assertEquals("native ad 1 of 1002", ad.getDescription());
        assertEquals("点击下载", ad.getActionType());

        FrameLayout adContainer = new FrameLayout(activity);
        ad.exposure(adContainer);
        idle();
        adContainer.performClick();
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("click"));

        // After destroy the ad's description reads null, which shows that destroy clears the ads
        // it handed out.
        factory.destroy();
        assertNull(ad.getDescription());
    }

    @Test
    public void expressFeedAdsBringTheirOwnViews() {
        factory().getExpressAd(3, 23, 2L, "1003", 2, 300);
        idle();
        assertEquals(2, recorder.ads.size());
        YoYoAd ad = recorder.ads.get(0);
        assertTrue(ad.isNativeExpress());
        View view = ad.getView();
        // The view must be attached before the click; the show and the click are then each
        // recorded once.
        parent.addView(view);
        view.performClick();
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("click"));
    }

    @Test
    public void fullScreenInteractionPlaysThrough() {
        // show() plays the ad right through with no looper drain, so show and dismissed are both
        // recorded as soon as it returns.
        factory().getInteraction(4, 24, 3L, "1004");
        idle();
        assertEquals("ready", recorder.events.get(0));
        recorder.ads.get(0).show(activity);
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("dismissed"));
    }

    @Test
    public void rewardVideoPlaysThroughToItsReward() {
        // Empty user and reward name with amount 0; the reward callback still fires, with an empty
        // list.
        factory().getRewardVideo(5, 25, 4L, "1005", "", "", 0);
        idle();
        assertEquals("success", recorder.events.get(0));
        recorder.ads.get(0).show(activity);
        assertEquals(1, recorder.count("show"));
        assertEquals(1, recorder.count("reward"));
        assertEquals(1, recorder.count("close"));
        assertTrue(recorder.rewards.isEmpty());
    }

    @Test
    public void beforeTheSdkInitEveryLoadFailsWithNotInit() throws Exception {
        // Uses reflection to set the static sLoadManager field to null, so the SDK appears
        // uninitialised; factory() is not called in this test.
        Field loadManager = KsAdSDK.class.getDeclaredField("sLoadManager");
        loadManager.setAccessible(true);
        loadManager.set(null, null);
        KSAdFactory factory = new KSAdFactory(activity);
        factory.setAdView(recorder);
        factory.getNativeAd(6, 26, 5L, 1, "1006");
        // The not-init failure is recorded synchronously, before any looper drain.
        assertEquals("fail:not init", recorder.events.get(0));
    }

    @Test
    public void anEmptyResultIsNoAdAndAnUnservedPlaceFails() {
        KSAdFactory factory = factory();
        // A request count of 0 yields "fail:no ad", and place id "0" yields "fail:no ad for place
        // 0", recorded in call order.
        factory.getNativeAd(7, 27, 6L, 0, "1007");
        factory.getExpressAd(7, 28, 7L, "0", 1, 300);
        idle();
        assertEquals("fail:no ad", recorder.events.get(0));
        assertEquals("fail:no ad for place 0", recorder.events.get(1));
    }

    @Test
    public void aNonMainSourceKeepsItsAdsInTheMap() {
        KSAdFactory factory = factory();
        // The result map is keyed by sort; with setMain(false) and sort 3, results go into entry 3
        // instead of reaching the listeners.
        Map<Integer, AdResult> results = new HashMap<>();
        results.put(3, new AdResult());
        factory.setMain(false);
        factory.setSort(3);
        factory.setMap(results);
        factory.getNativeAd(8, 29, 8L, 2, "1008");
        factory.getRewardVideo(8, 30, 9L, "1009", "", "", 0);
        idle();
        // In this mode no listener event is recorded at all.
        assertTrue(recorder.events.isEmpty());
        // Both the two native ads and the reward video ad end up in the same AdResult entry.
        assertEquals(2, results.get(3).getList().size());
        assertNotNull(results.get(3).getYYRewardVideoAd());
    }
}
