/*
 * A test double for every ad listener interface the factories call back into. Each callback
 * becomes one short word appended to events, so tests can check both the order and the number of
 * callbacks. Callbacks from different interfaces share words: a "show" or "click" looks the same
 * whichever interface sent it. Every callback also overwrites lastInfo, and the callbacks that
 * deliver ads or rewards replace ads or rewards.
 */
package com.vallaria.ad;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdBannerListener;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A caller of the ad factories: records what each listener is told, one word an event. */
public class AdRecorder implements IAdSplashListener, IAdView, IAdBannerListener, IAdInteractionListener,
        IAdRewardVideoListener {
    /**
     * Words in arrival order. A failure is stored as "fail:" followed by its message, for example
     * "fail:no ad".
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Each callback that delivers ads replaces this list rather than appending to it. It starts
     * empty, so ads.get(0) throws IndexOutOfBoundsException until a success or ready callback has
     * arrived.
     */
    public List<YoYoAd> ads = new ArrayList<>();
    /**
     * Stays null until adRewardVerify runs, and the reward test polls on that.
     */
    public List<?> rewards;
    /**
     * Overwritten by every event, so it holds the info of the most recent callback only.
     */
    public SdkInfo lastInfo;

    /**
     * Counts exact matches only, so count("fail") never matches "fail:no ad". A click on a native
     * ad and a click on a banner both add "click", giving a count of 2.
     */
    public int count(String event) {
        return Collections.frequency(events, event);
    }

    /**
     * The word and the info are always set together, so lastInfo belongs to the last entry of
     * events.
     */
    private void add(String event, SdkInfo info) {
        events.add(event);
        lastInfo = info;
    }

    @Override public void adReady(int requestCode, SdkInfo sdkInfo) { add("ready", sdkInfo); }
    @Override public void adShow(int requestCode, SdkInfo sdkInfo) { add("show", sdkInfo); }
    @Override public void adClick(int requestCode, SdkInfo sdkInfo) { add("click", sdkInfo); }
    @Override public void adFail(int requestCode, SdkInfo sdkInfo, String message) { add("fail:" + message, sdkInfo); }
    /**
     * The skip flag picks the word, which lets tests tell a skip apart from a normal end.
     */
    @Override public void adDismissed(int requestCode, SdkInfo sdkInfo, boolean isSkip) { add(isSkip ? "skipped" : "dismissed", sdkInfo); }

    /**
     * Keeps the caller's list reference as given; it does not make a copy.
     */
    @Override public void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, List<YoYoAd> list) { ads = list; add("success", sdkInfo); }
    @Override public void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String message) { add("fail:" + message, sdkInfo); }
    @Override public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) { add("show", sdkInfo); }
    @Override public void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View view) { add("click", sdkInfo); }

    @Override public void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId) { add("success", sdkInfo); }
    @Override public void adClick(SdkInfo sdkInfo, int requestCode, long requestId) { add("click", sdkInfo); }
    @Override public void adDismissed(SdkInfo sdkInfo, int requestCode, long requestId) { add("dismissed", sdkInfo); }

    /**
     * A single ad is wrapped in Collections.singletonList, which is immutable, so tests read it
     * with ads.get(0).
     */
    @Override public void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd ad) { ads = Collections.singletonList(ad); add("ready", sdkInfo); }
    @Override public void adShow(SdkInfo sdkInfo, int requestCode) { add("show", sdkInfo); }
    @Override public void adClick(SdkInfo sdkInfo, int requestCode) { add("click", sdkInfo); }
    @Override public void adDismissed(SdkInfo sdkInfo, int requestCode) { add("dismissed", sdkInfo); }
    @Override public void adFail(SdkInfo sdkInfo, int requestCode, String message) { add("fail:" + message, sdkInfo); }

    @Override public void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, YoYoAd ad) { ads = Collections.singletonList(ad); add("success", sdkInfo); }
    @Override public void adClose(SdkInfo sdkInfo, int requestCode, long requestId) { add("close", sdkInfo); }
    /**
     * Stores the wildcard list as given; the Baidu reward test casts its first element to
     * RewardVideoBean.
     */
    @Override public void adRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId, List<?> list) { rewards = list; add("reward", sdkInfo); }
}
