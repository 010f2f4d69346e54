/*
 * Wraps the ad SDK's splash, feed (native), banner, interstitial and reward-video loaders behind
 * the factory methods that EmptyAdFactory defines. Each getX method builds an SDK object with an
 * anonymous listener. That listener records a numeric statistic through addStatistics and forwards
 * the event to the matching inherited listener field, each checked for null first. When isMain is
 * false, a loaded banner, reward video or native list is stored on map.get(sort) instead of being
 * reported. Reward videos add a server check after playback, and destroy() releases the splash ad
 * and any pending check.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.api.IAdApi;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.Aes;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.Sha256;
import com.vallaria.yoyoplat.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one splash, one reward video, one interstitial and one pending reward check at a
 * time, because each call to the matching getX method overwrites the field.
 */
public class BaiduAdFactory extends EmptyAdFactory {
    private static final String TAG = "BaiduAdFactory";

    /**
     * Kept so destroy() can release the splash ad created by the last getSplashAd call.
     */
    private SplashAd mSplashAd;

    /**
     * The reward-video callbacks read this field to wrap the loaded ad, so it must be assigned
     * before load() runs.
     */
    private RewardVideoAd mRewardVideoAd;

    /**
     * onAdReady reads this field to wrap the interstitial, so a second getInteraction call before
     * the first is ready swaps in the newer ad.
     */
    private InterstitialAd interAd;

    /**
     * Holds the reward-verification request started in playCompletion, so destroy() can cancel it.
     */
    private Disposable mRVDisposable;

    public BaiduAdFactory(Context context) {
        super(context);
    }

    @Override
    public String getSource() {
        return "BAIDU";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    /**
     * Returns -1 when the window service is unavailable; otherwise it returns the display width in
     * pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point size = new Point();
        // From API 17 on, getRealSize includes system bars, so a 1080x2340 panel reports 1080 even
        // when the navigation bar takes space. Older versions fall back to getSize, which gives
        // only the app-usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.x;
    }

    /**
     * Same lookup as getScreenWidth but returns the y size, for example 2340 on a 1080x2340 panel
     * with API 17 or later. It returns -1 without a window service.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.y;
    }

    /**
     * The parent cleanup runs first. The reward check is then cancelled so its callback cannot
     * report after teardown, and the splash is destroyed; any exception from either step is only
     * printed.
     */
    @Override
    public void destroy() {
        super.destroy();
        // Only the splash and the reward check are released here.
        try {
            if (mRVDisposable != null && !mRVDisposable.isDisposed()) {
                mRVDisposable.dispose();
            }
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with a null Activity; the overload below never reads the activity, so both paths
     * behave the same.
     */
    @Override
    public void getSplashAd(final int position, final int requestCode, final long openId, final String adId, final ViewGroup parentViewGroup, final View skipView, final double bidFloor, final boolean ori, final int timeout, final int fetchDelay) {
        getSplashAd(null, position, requestCode, openId, adId, parentViewGroup, skipView, bidFloor, ori, timeout, fetchDelay);
    }

    /**
     * bidFloor and ori are accepted for the interface but not read here. The splash is built with
     * mContext, yet its size comes from parentViewGroup's context.
     */
    @Override
    public void getSplashAd(final Activity activity, final int position, final int requestCode, final long openId, final String adPlaceId, final ViewGroup parentViewGroup, final View skipView, double bidFloor, boolean ori, final int timeout, final int fetchDelay) {
        // Asks the SDK for an ad sized to the full screen measured from the parent's context, not
        // to the parent view's own size.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(getScreenHeight(parentViewGroup.getContext()))
                .setWidth(getScreenWidth(parentViewGroup.getContext()))
                .build();

        // Constructing SplashAd with the container starts the request. Results arrive only through
        // this listener, and the splash is kept in mSplashAd for destroy().
        mSplashAd = new SplashAd(mContext, parentViewGroup, new SplashLpCloseListener() {
            @Override
            public void onAdDismissed() {
                // Dismissal is handed to the inherited splashDismiss with the same request code,
                // placement and position as the other callbacks.
                splashDismiss(requestCode, adPlaceId, position);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onADLoaded() {

            }

            // Statistic 3 is recorded, adShow is reported, and only then is the skip view wired
            // through initSkipBtn. The skip button is therefore set up only once the ad is
            // actually on screen.
            @Override
            public void onAdPresent() {
                addStatistics(position, 3);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow(requestCode, getAdSdkInfo());
                }
                initSkipBtn(requestCode, position, skipView, adPlaceId);
            }

            // Failure records statistic 4 and passes the SDK's message through unchanged.
            @Override
            public void onAdFailed(String message) {
                addStatistics(position, 4);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(requestCode, getAdSdkInfo(), message);
                }
            }

            @Override
            public void onAdClick() {
                addStatistics(position, 5);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick(requestCode, getAdSdkInfo());
                }
            }
        },adPlaceId,true, requestParameters);
    }

    /**
     * openId and count are forwarded only to the callbacks; count is not passed to the SDK, so the
     * number of returned ads is whatever the SDK delivers.
     */
    @Override
    public void getNativeAd(final int position, final int requestCode, final long openId, final int count, final String adPlaceId) {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, adPlaceId);
        // setCacheVideoOnlyWifi(true) limits video caching to Wi-Fi.
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        baiduNativeManager.loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(2).build()
                , new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(final List<NativeResponse> list) {
                        // An empty list is treated as a failure with the message "no ad" and
                        // statistic 4, the same as an SDK error.
                        if (list.size() > 0) {
                            final List<YoYoAd> yoyoAdList = new ArrayList<>(list.size());
                            for (NativeResponse nativeResponse : list) {
                                // Each response gets its own interaction listener. A click on any
                                // item records 5 and an exposure records 8, each tagged with the
                                // shared placement and position.
                                BaiduYoYoAd adResponse = new BaiduYoYoAd(adPlaceId, nativeResponse, new NativeResponse.AdInteractionListener() {
                                    @Override
                                    public void onAdClick() {
                                        addStatistics(position, 5);
                                        if (mAdView != null) {
                                            mAdView.onAdClick(getAdSdkInfo(adPlaceId, position), requestCode, openId, null);
                                        }
                                    }

                                    @Override
                                    public void onAdUnionClick() {

                                    }

                                    @Override
                                    public void onADExposed() {
                                        addStatistics(position, 8);
                                        if (mAdView != null) {
                                            mAdView.adShow(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                                        }
                                    }

                                    @Override
                                    public void onADStatusChanged() {

                                    }
                                });
                                yoyoAdList.add(adResponse);
                            }

                            // In main mode the whole wrapped list is reported once and then
                            // statistic 11 is recorded. Otherwise the list is stored on
                            // map.get(sort) and no success statistic is recorded.
                            if (isMain) {
                                LogUtil.e("LogUtil", "yoyo ad tt success main");
                                if (mAdView != null) {
                                    mAdView.adSuccess(getAdSdkInfo(), requestCode, openId, yoyoAdList);
                                }
                                addStatistics(position, 11);
                            } else {
                                LogUtil.e("LogUtil", "yoyo ad tt success");
                                map.get(sort).setList(yoyoAdList);
                            }
                        } else {
                            LogUtil.e("LogUtil", "yoyo ad tt fail no ad");
                            addStatistics(position, 4);
                            if (mAdView != null) {
                                mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, "no ad");
                            }
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        // The error name is used as the message, and "unknown" is used when the
                        // SDK passes a null code.
                        LogUtil.e("LogUtil", "yoyo ad tt fail");
                        addStatistics(position, 4);
                        if (mAdView != null) {
                            mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, nativeErrorCode != null ? nativeErrorCode.name() : "unknown");
                        }
                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }
                });
    }

    /**
     * Express ads are not offered by this source. Every call records statistic 4 and reports a
     * failure with a fixed message straight away, without contacting the SDK.
     */
    @Override
    public void getExpressAd(int position, int requestCode, long openId, String adPlaceId, int width, int height) {
        LogUtil.e(TAG, "getExpressAd not support, position = " + position + ", adPlaceId = " + adPlaceId);
        addStatistics(position, 4);
        if (mAdView != null) {
            mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, "不支持原生模版");
        }
    }

    /**
     * width and height become the layout size of the banner inside adsParent. The window metrics
     * read first are not used afterwards.
     */
    @Override
    public void getBanner(final int position, final int requestCode, final long openId, final String adPlaceId, final ViewGroup adsParent, int width, int height) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Built once and reused both for the immediate addView and for the stored YYBannerAd, so
        // both paths place the banner at the same size.
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(width, height);

        // The AdView is created with mContext, not with the context of adsParent.
        AdView adView = new AdView(mContext, adPlaceId);

        // 设置监听器
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                // In main mode, success is reported and statistic 11 recorded before the banner is
                // attached.
                if (isMain) {
                    if (mAdBannerListener != null) {
                        mAdBannerListener.adSuccess(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                    }
                    addStatistics(position, 11);
                    // Removing the existing children first means the container holds only this
                    // banner after repeated loads.
                    adsParent.removeAllViews();
                    adsParent.addView(adView, layoutParams);
                    adsParent.setVisibility(View.VISIBLE);
                } else {
                    // In the other mode the view is not attached; it is stored with its layout
                    // parameters on map.get(sort).
                    map.get(sort).setYYBannerAd(new YYBannerAd(adView, layoutParams));
                }
            }

            public void onAdShow(JSONObject info) {
                addStatistics(position, 3);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adShow(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
            }

            public void onAdClick(JSONObject info) {
                addStatistics(position, 5);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adClick(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
            }

            @Override
            public void onAdSwitch() {

            }

            // A failure records 4 and forwards the SDK message. The container is left untouched,
            // so any earlier banner stays visible.
            @Override
            public void onAdFailed(String message) {
                addStatistics(position, 4);
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, message);
                }
            }

            // Closing reports adDismissed but records no statistic and does not remove the view
            // from adsParent.
            @Override
            public void onAdClose(JSONObject json) {
                if (mAdBannerListener != null) {
                    mAdBannerListener.adDismissed(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
            }

        });
    }

    /**
     * Unlike the other loaders, only the failure path here records a statistic. Ready, show, click
     * and dismiss are forwarded without one.
     */
    @Override
    public void getInteraction(final int position, final int requestCode, final long openId, final String adPlaceId) {
        LogUtil.e(TAG, "getInteraction position = " + position + ", adPlaceId = " + adPlaceId + ", mContext = " + mContext);
        interAd = new InterstitialAd(mContext, adPlaceId);
        interAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                LogUtil.e(TAG, "getInteraction onAdReady");
                // The ad is wrapped and handed to the listener as soon as it is ready; showing it
                // is left to whoever receives the wrapper.
                BaiduYoYoAd yoYoAd = new BaiduYoYoAd(adPlaceId, interAd);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adReady(getAdSdkInfo(adPlaceId, position), requestCode, yoYoAd);
                }
            }

            @Override
            public void onAdPresent() {
                LogUtil.e(TAG, "getInteraction onAdPresent");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adShow(getAdSdkInfo(adPlaceId, position), requestCode);
                }
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                // The interstitial is destroyed on its first click, before the click is reported.
                ad.destroy();
                LogUtil.e(TAG, "getInteraction onAdClick");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adClick(getAdSdkInfo(adPlaceId, position), requestCode);
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtil.e(TAG, "getInteraction onAdDismissed");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adDismissed(getAdSdkInfo(adPlaceId, position), requestCode);
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtil.e(TAG, "getInteraction onAdFailed:" + message);
                // Uses AnalysisUtils directly with the id stored in adIds for this position. 0L is
                // the fallback when no id is stored.
                AnalysisUtils.addStatistics(position, adIds.get(position, 0L), 4);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, message);
                }
            }
        });
        // Loading starts only after the listener is attached, so no early callback is lost.
        interAd.loadAd();
    }

    /**
     * userId, rewardName and rewardAmount are used only after playback, for the server check and
     * the reward bean.
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long openId, final String adPlaceId, final String userId, final String rewardName, final int rewardAmount) {
        LogUtil.e(TAG, "getRewardVideo position:" + position + ", adPlaceId = " + adPlaceId);
        // The ad is assigned to the field here, before load() below. The download-success callback
        // can then wrap mRewardVideoAd.
        mRewardVideoAd = new RewardVideoAd(mContext, adPlaceId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                LogUtil.e(TAG, "getRewardVideo onAdShow");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adShow(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
                // Show records statistic 3 after the listener is told, while failure below records
                // 4 before telling it.
                addStatistics(position, 3);
            }

            @Override
            public void onAdFailed(String message) {
                LogUtil.e(TAG, "getRewardVideo onAdFailed:" + message);
                addStatistics(position, 4);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, message);
                }
            }

            // playProgress is ignored; closing only forwards adClose.
            @Override
            public void onAdClose(float playProgress) {
                LogUtil.e(TAG, "getRewardVideo onAdClose");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClose(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.e(TAG, "getRewardVideo onAdClick");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClick(getAdSdkInfo(adPlaceId, position), requestCode, openId);
                }
                addStatistics(position, 5);
            }

            // Success is tied to the video finishing its download, not to the ad response. A
            // response whose video fails to download never reaches adSuccess.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.e(TAG, "getRewardVideo onVideoDownloadSuccess");
                // In main mode the wrapped ad is reported and 11 recorded. Otherwise the raw ad is
                // stored on map.get(sort) with no statistic.
                if (isMain) {
                    if (mAdRewardVideoListener != null) {
                        BaiduYoYoAd yoYoAd = new BaiduYoYoAd(adPlaceId, mRewardVideoAd);
                        mAdRewardVideoListener.adSuccess(getAdSdkInfo(adPlaceId, position), requestCode, openId, yoYoAd);
                    }
                    addStatistics(position, 11);
                } else {
                    map.get(sort).setYYRewardVideoAd(new YYRewardVideoAd(mRewardVideoAd));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed download is reported as a failure but records no statistic, unlike
                // onAdFailed.
                LogUtil.e(TAG, "getRewardVideo onVideoDownloadFailed");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, openId, "VideoDownloadFailed");
                }
            }

            @Override
            public void playCompletion() {
                LogUtil.e(TAG, "getRewardVideo playCompletion");
                // A fresh UUID per completion acts as the nonce. The signature is the SHA-256 of
                // the key from Aes.getRK, a colon and this UUID, so each request carries a
                // different signature.
                final String randomUUID = UUID.randomUUID().toString();

                // ask the server whether the reward is valid, signed with the app key and a fresh nonce
                mRVDisposable = ApiManage.getInstance().getApi("https://api.sample-host.example/yoyo-api/", IAdApi.class, false)
                        .getRewardVideo(userId, randomUUID, Sha256.getSHA256(Aes.getRK(mContext) + ":" + randomUUID))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                            try {
                                // If the body is not JSON or has no boolean "isValid", the
                                // JSONException is printed and the reward is reported as not
                                // valid. No statistic is recorded then.
                                JSONObject jsonObject = new JSONObject(data);
                                // getBoolean throws when "isValid" is missing or not a boolean,
                                // which sends control to the catch block below.
                                boolean result = jsonObject.getBoolean("isValid");
                                // The listener always receives a one-element list holding the
                                // server's verdict together with the requested amount and name.
                                // For example, true, 10 and "coins" become a single bean (true,
                                // 10, "coins").
                                List<RewardVideoBean> rewardVideoBeanList = new ArrayList<>();
                                RewardVideoBean rewardVideoBean = new RewardVideoBean(result, rewardAmount, rewardName);
                                rewardVideoBeanList.add(rewardVideoBean);
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adRewardVerify(getAdSdkInfo(adPlaceId, position), requestCode, openId, rewardVideoBeanList);
                                }
                                // Statistic 12 is recorded only when the body parsed, whether the
                                // verdict was true or false.
                                addStatistics(position, 12);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adRewardVerify(getAdSdkInfo(adPlaceId, position), requestCode, openId,
                                            Collections.singletonList(new RewardVideoBean(false, rewardAmount, rewardName)));
                                }
                            }
                        }, error -> LogUtil.e(TAG, error.getMessage()));
            }
        }, false);
        // Loading starts after the listener and field are in place. Success or failure then
        // arrives only through the callbacks above.
        mRewardVideoAd.load();
    }
}
