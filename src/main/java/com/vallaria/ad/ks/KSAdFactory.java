/*
 * Adapts the Ks ad SDK's load manager to this factory's requests for splash, native, express feed,
 * full-screen and reward video ads. Each request builds an SdkInfo from pos and position, stamps
 * its start time, parses pos as the numeric slot id of a KsScene, and in the SDK callbacks stamps
 * the end time, records statistics and forwards events to the listener fields inherited from
 * EmptyAdFactory. Native and express results are wrapped as KSYoYoAd and kept in mNativeAdList,
 * which destroy releases. When isMain is false, native, express and reward results go into the
 * entry of map under sort instead of a success callback.
 */
package com.vallaria.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 快手代理类
 */
public class KSAdFactory extends EmptyAdFactory {
    /**
     * Fetched once when the factory is built. Splash, native and express requests report a "not
     * init" failure when it is null; the full-screen and reward requests skip their whole body in
     * that case.
     */
    private final KsLoadManager mAdRequestManager = KsAdSDK.getLoadManager();
    /**
     * Holds the wrapped ads of the latest successful native or express load. Each such load
     * replaces it with a new list, so destroy releases only the ads of the most recent load.
     */
    private List<YoYoAd> mNativeAdList;
    /**
     * Used by the splash callbacks; the other request methods log under the literal tag "LogUtil".
     */
    private String TAG = KSAdFactory.class.getSimpleName();

    /**
     * The context goes to the base class; the inherited mContext is later used to build splash
     * views and KSYoYoAd wrappers.
     */
    public KSAdFactory(Context context) {
        super(context);
    }

    /**
     * Delegates with a null activity; the splash path builds its view from mContext, so the
     * activity is not needed there.
     */
    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String pos, ViewGroup container, View skipBtn, double minCpmThreshold, boolean loadNext, int showHeight, int showWeight) {
        getSplashAd(null, position, requestCode, requestId, pos, container, skipBtn, minCpmThreshold, loadNext, showHeight, showWeight);
    }
    /**
     * Loads one splash ad into container and drives skipBtn; skipBtn and container must be
     * non-null, since both are dereferenced without checks.
     */
    @Override
    public void getSplashAd(Activity activity, final int position, final int requestCode, final long requestId, String pos, ViewGroup container, View skipBtn, double minCpmThreshold, boolean loadNext, int showHeight, int showWeight) {
        // A fresh SdkInfo per request; every callback below captures this same object, so its
        // start and end times describe this one request.
        SdkInfo sdkInfo = getAdSdkInfo(pos, position);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());


        if (mAdRequestManager != null) {
            // The skip button is made visible, and a CircleBarView is filled and set to draw,
            // before the load starts, so it shows even while the request is pending.
            skipBtn.setVisibility(View.VISIBLE);
            if (skipBtn instanceof CircleBarView) {
                ((CircleBarView) skipBtn).setProgress(100);
                ((CircleBarView) skipBtn).setIsDraw(true);
            }
            // Long.parseLong throws NumberFormatException when pos is not a decimal number, for
            // example "abc"; it propagates to the caller before any listener is notified.
            KsScene scene = new KsScene.Builder(Long.parseLong(pos)).build();
            mAdRequestManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG, "onError " + msg);
                    // Load failure records statistic 4, stamps the end time and calls the
                    // three-argument splashDismiss before adFail, so the caller is told of the
                    // failure after the splash is dismissed.
                    addStatistics(position, 4);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    splashDismiss(requestCode, pos, position);
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adFail(requestCode, sdkInfo, msg);
                    }
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    LogUtil.e(TAG, "onADLoaded " + ksSplashScreenAd);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    // adReady is sent before the view is created and attached, so the listener
                    // sees readiness while the container is still unchanged.
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adReady(requestCode, sdkInfo);
                    }
                    // The interaction listener passed here routes the SDK's click, show, end and
                    // skip events to statistics, mAdSplashListener and splashDismiss.
                    View view = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtil.e(TAG, "onAdClicked " + ksSplashScreenAd);
                            // A click records statistic 5 and is forwarded as adClick with the
                            // request's SdkInfo.
                            addStatistics(position, 5);
                            if (mAdSplashListener != null) {
                                mAdSplashListener.adClick(requestCode, sdkInfo);
                            }
                        }

                        @Override
                        public void onAdShowError(int code, String extra) {
                            LogUtil.e(TAG, "onAdShowError " + extra);
                            // A show error records statistic 4 and reports adFail, but unlike the
                            // load error path it does not call splashDismiss.
                            addStatistics(position, 4);
                            if (mAdSplashListener != null) {
                                mAdSplashListener.adFail(requestCode, sdkInfo, extra);
                            }
                        }

                        @Override
                        public void onAdShowEnd() {
                            LogUtil.e(TAG, "onAdShowEnd ");
                            // A natural end dismisses with false; the skip path below passes true
                            // to the four-argument splashDismiss.
                            splashDismiss(requestCode, false, pos, position);
                        }

                        @Override
                        public void onAdShowStart() {
                            LogUtil.e(TAG, "onAdShowStart ");

                            if (mAdSplashListener != null) {
                                mAdSplashListener.adShow(requestCode, sdkInfo);
                            }
                            // The skip click listener is installed only once the ad starts
                            // showing, so taps on skipBtn before onAdShowStart do not reach it.
                            skipBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // onSkippedAd resolves to the enclosing
                                    // SplashScreenAdInteractionListener, as View.OnClickListener
                                    // has no such method; a tap therefore calls splashDismiss with
                                    // true, records statistic 6, then calls the three-argument
                                    // splashDismiss as well.
                                    onSkippedAd();
                                    addStatistics(position, 6);
                                    splashDismiss(requestCode, pos, position);
                                }
                            });

                            // The progress animation of a CircleBarView starts together with the
                            // ad display.
                            if (skipBtn instanceof CircleBarView) {
                                ((CircleBarView) skipBtn).setProgressNum(100, 5000);
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            LogUtil.e(TAG, "onSkippedAd ");
                            splashDismiss(requestCode, true, pos, position);
                        }
                    });
                    //把展示开屏广告的view添加到ViewGroup中
                    container.removeAllViews();
                    // The SDK view replaces whatever the container held, filling its width and
                    // wrapping its height.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.addView(view);
                }
            });
        } else {
            // Without a load manager only adFail is sent; no splashDismiss runs on this path.
            if (mAdSplashListener != null) {
                mAdSplashListener.adFail(requestCode, sdkInfo, "not init");
            }
        }
    }

    /**
     * Requests count native ads in one scene; each returned ad becomes a KSYoYoAd with its own
     * SdkInfo so its click and show events can be told apart.
     */
    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int count, String pos) {
        SdkInfo sdkInfo = getAdSdkInfo(pos, position);
        // Kept in a local so every per-ad SdkInfo below can reuse the request's start time.
        final long requestStartTime = System.currentTimeMillis();
        sdkInfo.setRequestStartTime(requestStartTime);


        if (mAdRequestManager != null) {

            // adNum asks the SDK for count ads; the loop below handles however many come back.
            final KsScene scene = new KsScene.Builder(Long.parseLong(pos)).adNum(count).build();
            mAdRequestManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("LogUtil", "yoyo ad ks fail " + msg);
                    addStatistics(position, 4);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    mAdView.adFail(sdkInfo, requestCode, requestId, msg);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ksNativeAds) {
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    // A null or empty list is treated like a load error: statistic 4 and an adFail
                    // with "no ad".
                    if (ksNativeAds != null && !ksNativeAds.isEmpty()) {
                        // Replaces the previous list; wrappers from an earlier load are not
                        // released here.
                        mNativeAdList = new ArrayList<>();
                        for (KsNativeAd ksNativeAd : ksNativeAds) {
                            // Example: three ads returned give three SdkInfo objects sharing one
                            // start time, each with the end time of its own loop pass.
                            final SdkInfo adSdkInfo = getAdSdkInfo(pos, position);
                            adSdkInfo.setRequestStartTime(requestStartTime);
                            adSdkInfo.setRequestEndTime(System.currentTimeMillis());
                            // The IAdClick bridges a wrapped ad's click and show to mAdView,
                            // recording statistics 5 and 3 with that ad's own SdkInfo.
                            final KSYoYoAd ksYoYoAd = new KSYoYoAd(mContext, pos, ksNativeAd, new IAdClick() {
                                @Override
                                public void onAdClick(View view) {
                                    addStatistics(position, 5);
                                    if (mAdView != null) {
                                        mAdView.onAdClick(adSdkInfo, requestCode, requestId, view);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    addStatistics(position, 3);
                                    if (mAdView != null) {
                                        mAdView.adShow(adSdkInfo, requestCode, requestId);
                                    }
                                }
                            });
                            ksYoYoAd.setSdkInfo(adSdkInfo);
                            mNativeAdList.add(ksYoYoAd);
                        }

                        // When isMain is false, the list is stored in the AdResult under sort and
                        // no adSuccess callback is sent. The AdResult must already exist in map,
                        // or the call fails.
                        if (isMain) {
                            // Statistic 11 is recorded only on this path; a non-main load adds no
                            // success statistic.
                            addStatistics(position, 11);
                            if (mAdView != null) {
                                mAdView.adSuccess(sdkInfo, requestCode, requestId, mNativeAdList);
                            }
                        } else {
                            map.get(sort).setList(mNativeAdList);
                        }
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad ks fail no ad");
                        addStatistics(position, 4);
                        if (mAdView != null) {
                            mAdView.adFail(sdkInfo, requestCode, requestId, "no ad");
                        }
                    }
                }
            });
        } else {
            if (mAdView != null) {
                mAdView.adFail(sdkInfo, requestCode, requestId, "not init");
            }
        }
    }

    /**
     * Same flow as getNativeAd, but loads SDK feed ads through loadConfigFeedAd with a width set
     * on the scene.
     */
    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String pos, int count, int width) {
        SdkInfo sdkInfo = getAdSdkInfo(pos, position);
        final long requestStartTime = System.currentTimeMillis();
        sdkInfo.setRequestStartTime(requestStartTime);


        if (mAdRequestManager != null) {
            // width and count are passed on to the SDK; the returned list may hold fewer than
            // count ads.
            final KsScene scene = new KsScene.Builder(Long.parseLong(pos)).width(width).adNum(count).build();
            mAdRequestManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("LogUtil", "yoyo ad ks fail " + msg);
                    addStatistics(position, 4);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    mAdView.adFail(sdkInfo, requestCode, requestId, msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> adList) {
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    if (adList != null && !adList.isEmpty()) {
                        mNativeAdList = new ArrayList<>();
                        for (KsFeedAd ksFeedAd : adList) {
                            final SdkInfo adSdkInfo = getAdSdkInfo(pos, position);
                            adSdkInfo.setRequestStartTime(requestStartTime);
                            adSdkInfo.setRequestEndTime(System.currentTimeMillis());
                            final KSYoYoAd ksYoYoAd = new KSYoYoAd(mContext, pos, ksFeedAd, new IAdClick() {
                                @Override
                                public void onAdClick(View view) {
                                    addStatistics(position, 5);
                                    if (mAdView != null) {
                                        mAdView.onAdClick(adSdkInfo, requestCode, requestId, view);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    addStatistics(position, 3);
                                    if (mAdView != null) {
                                        mAdView.adShow(adSdkInfo, requestCode, requestId);
                                    }
                                }
                            });
                            ksYoYoAd.setSdkInfo(adSdkInfo);
                            mNativeAdList.add(ksYoYoAd);
                        }

                        // The same isMain split as in getNativeAd: main loads report adSuccess,
                        // others fill the map entry under sort.
                        if (isMain) {
                            addStatistics(position, 11);
                            if (mAdView != null) {
                                mAdView.adSuccess(sdkInfo, requestCode, requestId, mNativeAdList);
                            }
                        } else {
                            map.get(sort).setList(mNativeAdList);
                        }
                    } else {
                        LogUtil.e("LogUtil", "yoyo ad ks fail no ad");
                        addStatistics(position, 4);
                        if (mAdView != null) {
                            mAdView.adFail(sdkInfo, requestCode, requestId, "no ad");
                        }
                    }
                }
            });
        } else {
            if (mAdView != null) {
                mAdView.adFail(sdkInfo, requestCode, requestId, "not init");
            }
        }
    }


    /**
     * Served as a full-screen video ad; getInteraction2 does the same.
     */
    @Override
    public void getInteraction(final int position, final int requestCode, final long requestId, String pos) {
        getFullScreenInteraction(position, requestCode, requestId, pos);
    }

    @Override
    public void getInteraction2(final int position, final int requestCode, final long requestId, String pos) {
        getFullScreenInteraction(position, requestCode, requestId, pos);
    }

    /**
     * Loads full-screen video ads and uses only the first of the list. The interaction listener is
     * attached, and adReady sent, only when mAdInteractionListener is non-null at load time;
     * otherwise, or on an empty list, no callback is sent. This path records no statistics.
     */
    @Override
    public void getFullScreenInteraction(final int position, final int requestCode, final long requestId, String pos) {
        final SdkInfo sdkInfo = getAdSdkInfo(pos, position);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());


        if (mAdRequestManager != null) {
            KsScene scene = new KsScene.Builder(Long.parseLong(pos)).build();
            mAdRequestManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("LogUtil", "激励视频⼴告请求失败 code=" + code + ",msg=" + msg);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    if (mAdInteractionListener != null) {
                        // This and the event callbacks pass the base no-argument getAdSdkInfo()
                        // result, while adReady further down receives the per-request sdkInfo.
                        mAdInteractionListener.adFail(getAdSdkInfo(), requestCode, msg);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                        if (mAdInteractionListener != null) {
                            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    LogUtil.e("LogUtil", "onAdClicked");
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adClick(getAdSdkInfo(), requestCode);
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    LogUtil.e("LogUtil", "onPageDismiss");
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adDismissed(getAdSdkInfo(), requestCode);
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    LogUtil.e("LogUtil", "onVideoPlayError play error");
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adFail(getAdSdkInfo(), requestCode, "play error");
                                    }
                                }

                                // Play end and skip are only logged; nothing is forwarded to the
                                // listener.
                                @Override
                                public void onVideoPlayEnd() {
                                    LogUtil.e("LogUtil", "onVideoPlayEnd");
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    LogUtil.e("LogUtil", "onVideoPlayStart");
                                    // adShow fires when playback starts, not when the ad is
                                    // loaded.
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adShow(getAdSdkInfo(), requestCode);
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    LogUtil.e("LogUtil", "onSkippedVideo");
                                }
                            });
                            // The end time is stamped after the listener is attached, so it also
                            // covers that setup.
                            sdkInfo.setRequestEndTime(System.currentTimeMillis());
                            KSYoYoAd ksYoYoAd = new KSYoYoAd(mContext, pos, ksFullScreenVideoAd);
                            ksYoYoAd.setSdkInfo(sdkInfo);
                            mAdInteractionListener.adReady(sdkInfo, requestCode, ksYoYoAd);
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads reward video ads and uses only the first. A main load attaches the interaction
     * listener and reports adSuccess with a KSYoYoAd; a non-main load stores a YYRewardVideoAd in
     * the map entry under sort without attaching any listener.
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, String pos, String ldp, String activityId, int offerId) {
        final SdkInfo sdkInfo = getAdSdkInfo(pos, position);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());

        if (mAdRequestManager != null) {
            KsScene scene = new KsScene.Builder(Long.parseLong(pos)).build();
            mAdRequestManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("LogUtil", "激励视频⼴告请求失败 code=" + code + ",msg=" + msg);

                    sdkInfo.setRequestEndTime(System.currentTimeMillis());

                    if (mAdRewardVideoListener != null) {
                        // Like the full-screen path, failures and events pass getAdSdkInfo()
                        // rather than the per-request sdkInfo.
                        mAdRewardVideoListener.adFail(getAdSdkInfo(), requestCode, requestId, msg);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        KsRewardVideoAd ksRewardVideoAd = list.get(0);
                        // When isMain but mAdRewardVideoListener is null, no listener is attached
                        // and no adSuccess is sent, yet statistic 11 is still recorded below.
                        if (isMain) {
                            if (mAdRewardVideoListener != null) {
                                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        if (mAdRewardVideoListener != null) {
                                            mAdRewardVideoListener.adClick(getAdSdkInfo(), requestCode, requestId);
                                        }
                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        if (mAdRewardVideoListener != null) {
                                            mAdRewardVideoListener.adClose(getAdSdkInfo(), requestCode, requestId);
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayError(int code, int extra) {
                                        if (mAdRewardVideoListener != null) {
                                            mAdRewardVideoListener.adFail(getAdSdkInfo(), requestCode, requestId, "play error");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {

                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        if (mAdRewardVideoListener != null) {
                                            mAdRewardVideoListener.adShow(getAdSdkInfo(), requestCode, requestId);
                                        }
                                    }

                                    @Override
                                    public void onRewardVerify() {
                                        if (mAdRewardVideoListener != null) {
                                            // The reward is reported with an empty fixed-size
                                            // list, since Arrays.asList over a zero-length array
                                            // holds no elements.
                                            mAdRewardVideoListener.adRewardVerify(getAdSdkInfo(), requestCode, requestId, Arrays.asList(new Object[0]));
                                        }
                                    }
                                });
                                // The end time is set only here, on the main path with a listener;
                                // a non-main load leaves it unset.
                                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                                KSYoYoAd ksYoYoAd = new KSYoYoAd(mContext, pos, ksRewardVideoAd);
                                ksYoYoAd.setSdkInfo(sdkInfo);
                                mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, ksYoYoAd);
                            }

                            addStatistics(position, 11);
                        } else {
                            // The AdResult under sort must already exist in map, or get returns
                            // null and setYYRewardVideoAd throws.
                            map.get(sort).setYYRewardVideoAd(new YYRewardVideoAd(ksRewardVideoAd));
                        }
                        LogUtil.e("LogUtil", "激励视频⼴告请求成功");
                    }
                }
            });
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns whatever version string the Ks ad SDK reports.
        return KsAdSDK.getSDKVersion();
    }

    /**
     * Runs the base cleanup first, then releases each wrapped ad of the latest native or express
     * load; a null or empty list is skipped.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mNativeAdList != null && mNativeAdList.size() > 0) {
            for (YoYoAd nativeAd : mNativeAdList) {
                nativeAd.release();
            }
        }
    }

    @Override
    public String getSource() {
        // Constant source tag that identifies ads produced by this factory.
        return "KS";
    }
}
