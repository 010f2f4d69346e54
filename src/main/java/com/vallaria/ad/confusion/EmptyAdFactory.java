/*
 * Holds one ad source's listeners and settings and answers every request type by failing it with
 * NOT_SUPPORT on the matching listener. A subclass therefore overrides only the request types its
 * source serves. Each failure and dismissal carries an SdkInfo built from getSdkVersion,
 * getSource, the place id and the caller's ad id for the position. splashDismiss reports each
 * request code once, until destroy clears that record. Every request reads its listener field at
 * call time, so the listeners must be set before requests are made.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdBannerListener;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.CircleBarView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The base of the ad factories: the caller's listeners and settings, and a failure ("not support")
 * for every request a source does not serve.
 */
public class EmptyAdFactory {
    /**
     * The failure reason reported by every base request.
     */
    public static final String NOT_SUPPORT = "not support";

    protected Context mContext;
    protected IAdSplashListener mAdSplashListener;
    protected IAdView mAdView;
    protected IAdBannerListener mAdBannerListener;
    protected IAdInteractionListener mAdInteractionListener;
    protected IAdRewardVideoListener mAdRewardVideoListener;
    /** True when this source answers the caller; else its results are kept in map under sort. */
    protected boolean isMain = true;
    /**
     * setMap replaces the whole map, so several factories can write into one shared map.
     */
    protected Map<Integer, AdResult> map = new HashMap<>();
    /**
     * The key under which this source puts its AdResult in map.
     */
    protected int sort;
    /** The caller's ad id per position. */
    protected SparseArray<Long> adIds = new SparseArray<>();
    /** The splash requests already dismissed: a splash is dismissed once. */
    private final Set<Integer> mDismissedSplashes = new HashSet<>();

    public EmptyAdFactory(Context context) {
        mContext = context;
    }

    public void setAdSplashListener(IAdSplashListener listener) {
        mAdSplashListener = listener;
    }

    public void setAdView(IAdView adView) {
        mAdView = adView;
    }

    public void setAdBannerListener(IAdBannerListener listener) {
        mAdBannerListener = listener;
    }

    public void setAdInteractionListener(IAdInteractionListener listener) {
        mAdInteractionListener = listener;
    }

    public void setAdRewardVideoListener(IAdRewardVideoListener listener) {
        mAdRewardVideoListener = listener;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setMap(Map<Integer, AdResult> map) {
        this.map = map;
    }

    public void setAdIds(SparseArray<Long> adIds) {
        this.adIds = adIds;
    }

    /**
     * Empty in the base; subclasses return their source name, which goes into every SdkInfo.
     */
    public String getSource() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    protected void addStatistics(int position, int type) {
        // A position with no caller ad id reports id 0.
        AnalysisUtils.addStatistics(position, adIds.get(position, 0L), type);
    }

    protected SdkInfo getAdSdkInfo() {
        return new SdkInfo(getSdkVersion(), getSource());
    }

    protected SdkInfo getAdSdkInfo(String adPlaceId, int position) {
        // A missing ad id becomes 0, and a Long outside the int range is narrowed by intValue.
        return new SdkInfo(getSdkVersion(), getSource(), adPlaceId, adIds.get(position, 0L).intValue());
    }

    protected void splashDismiss(int requestCode, String adPlaceId, int position) {
        // Reports the dismissal with isSkip false.
        splashDismiss(requestCode, false, adPlaceId, position);
    }

    protected void splashDismiss(int requestCode, boolean isSkip, String adPlaceId, int position) {
        // Set.add returns false for a request code it already holds, so a second dismissal is
        // dropped, for example a skip tap followed by the ad's own close. The code is recorded
        // even when no listener is set.
        if (mDismissedSplashes.add(requestCode) && mAdSplashListener != null) {
            mAdSplashListener.adDismissed(requestCode, getAdSdkInfo(adPlaceId, position), isSkip);
        }
    }

    /** A tap on the skip view records statistic 6 and dismisses the splash as skipped. */
    protected void initSkipBtn(int requestCode, int position, View skipView, String adPlaceId) {
        // Without a skip view no skip path exists, and the splash ends only through the source's
        // own dismissal.
        if (skipView == null) {
            return;
        }
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(v -> {
            addStatistics(position, 6);
            splashDismiss(requestCode, true, adPlaceId, position);
        });
        if (skipView instanceof CircleBarView) {
            ((CircleBarView) skipView).setIsDraw(true);
            ((CircleBarView) skipView).setProgressNum(100, 5000);
        }
    }

    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container,
                            View skipView, double bidFloor, boolean ori, int timeout, int fetchDelay) {
        // Delegates with a null activity, so a subclass that overrides only the activity form
        // covers both entry points.
        getSplashAd(null, position, requestCode, requestId, adPlaceId, container, skipView, bidFloor, ori, timeout, fetchDelay);
    }

    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId,
                            ViewGroup container, View skipView, double bidFloor, boolean ori, int timeout, int fetchDelay) {
        // Each base request fails only when its listener is set; with none, the request is dropped
        // without any report.
        if (mAdSplashListener != null) {
            mAdSplashListener.adFail(requestCode, getAdSdkInfo(adPlaceId, position), NOT_SUPPORT);
        }
    }

    public void getNativeAd(int position, int requestCode, long requestId, int count, String adPlaceId) {
        if (mAdView != null) {
            // count is ignored here; the failure reports only the place, position and request ids.
            mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, NOT_SUPPORT);
        }
    }

    /** An express (template) ad: KS reads count and width; Baidu reads the size (width, height). */
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int count, int width) {
        if (mAdView != null) {
            mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, NOT_SUPPORT);
        }
    }

    public void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent,
                          int width, int height) {
        if (mAdBannerListener != null) {
            mAdBannerListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, NOT_SUPPORT);
        }
    }

    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId) {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, NOT_SUPPORT);
        }
    }

    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId) {
        // Overriding getInteraction also changes this call and getFullScreenInteraction through
        // dynamic dispatch, unless they are overridden too.
        getInteraction(position, requestCode, requestId, adPlaceId);
    }

    public void getFullScreenInteraction(int position, int requestCode, long requestId, String adPlaceId) {
        getInteraction(position, requestCode, requestId, adPlaceId);
    }

    /** A reward video: Baidu reads userId, rewardName and rewardAmount; KS reads none of them. */
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId,
                               String rewardName, int rewardAmount) {
        if (mAdRewardVideoListener != null) {
            mAdRewardVideoListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, NOT_SUPPORT);
        }
    }

    public void destroy() {
        // Clears only the dismissal record, so the same request codes can be dismissed again
        // afterwards; listeners and settings stay as they are.
        mDismissedSplashes.clear();
    }
}
