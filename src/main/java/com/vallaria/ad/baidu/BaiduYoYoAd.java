/*
 * Wraps one of three Baidu ad objects (a native feed response, a reward video or an interstitial)
 * behind the YoYoAd interface. Which one is held depends on the constructor called; the other two
 * stay null. Content getters read only from the native response and return null or a default when
 * the wrapper holds another kind. exposure and onAdClicked pass views to the native response for
 * impression and click handling, while show plays the reward video or interstitial. Placement id,
 * ad type, request id and request success time are plain fields that callers set.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.ad.utils.StringUtil;

public class BaiduYoYoAd implements YoYoAd {
    private boolean isNative;
    private InterstitialAd mInterstitialAd;
    private NativeResponse mNativeResponse;
    private RewardVideoAd mRewardVideoAd;
    private String adPlaceId;
    private int adType;
    private NativeResponse.AdInteractionListener mAdInteractionListener;
    private long requestTime;
    private long requestId;


    /**
     * Native feed constructor. The listener kept here is the one exposure later hands to
     * registerViewForInteraction, so passing null makes exposure do nothing.
     */
    public BaiduYoYoAd(String adPlaceId, NativeResponse mNativeResponse, NativeResponse.AdInteractionListener mAdInteractionListener) {
        this.mNativeResponse = mNativeResponse;
        setAdPlaceId(adPlaceId);
        this.mAdInteractionListener = mAdInteractionListener;
    }

    /**
     * Reward video constructor. Only show uses the video, and every content getter returns null or
     * its default for this wrapper.
     */
    public BaiduYoYoAd(String adPlaceId, RewardVideoAd mRewardVideoAd) {
        setAdPlaceId(adPlaceId);
        this.mRewardVideoAd = mRewardVideoAd;
    }

    public BaiduYoYoAd(String adPlaceId, InterstitialAd mInterstitialAd) {
        setAdPlaceId(adPlaceId);
        this.mInterstitialAd = mInterstitialAd;
    }


    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getTitle() {
        if (mNativeResponse != null) {
            return mNativeResponse.getTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (mNativeResponse != null) {
            return mNativeResponse.getDesc();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (mNativeResponse != null) {
            return mNativeResponse.getIconUrl();
        }
        return null;
    }

    /**
     * If the single image URL is null or empty, this falls back to the first multi-picture URL, so
     * a three-picture ad with no main image still yields a picture here. getImgUrl2 and getImgUrl3
     * read indexes 1 and 2 of the same list.
     */
    @Override
    public String getImgUrl1() {
        if (mNativeResponse != null) {
            String imgUrl = mNativeResponse.getImageUrl();
            if (TextUtils.isEmpty(imgUrl) && !ListUtils.isEmpty(mNativeResponse.getMultiPicUrls())) {
                imgUrl = mNativeResponse.getMultiPicUrls().get(0);
            }
            return imgUrl;
        }
        return null;
    }

    @Override
    public String getImgUrl2() {
        // The size check guards index 1. A list with only one picture returns null here instead of
        // throwing.
        if (mNativeResponse != null && mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 1) {
            return mNativeResponse.getMultiPicUrls().get(1);
        }
        return null;
    }

    @Override
    public String getImgUrl3() {
        if (mNativeResponse != null && mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 2) {
            return mNativeResponse.getMultiPicUrls().get(2);
        }
        return null;
    }

    @Override
    public String getBrandName() {
        if (mNativeResponse != null) {
            // The brand name goes through StringUtil.notNull with "百度" as the fallback value.
            // Non-native wrappers get null.
            return StringUtil.notNull(mNativeResponse.getBrandName(), "百度");
        }
        return null;
    }

    /**
     * Maps the material type to a model code: video gives 1, normal gives 2, and any other type,
     * or no native response, gives -1.
     */
    @Override
    public int getModel() {
        if (mNativeResponse != null) {
            if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
                return 1;
            } else if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.NORMAL.getValue())) {
                return 2;
            } else {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getActionType() {
        // Ads that download an app get the "click to download" label. All others get "click to
        // view", including wrappers with no native response.
        if (mNativeResponse != null && mNativeResponse.isDownloadApp()) {
            return "点击下载";
        } else {
            return "点击查看";
        }
    }

    @Override
    public boolean isNativeExpress() {
        return isNative;
    }

    @Override
    public View getView() {
        return null;
    }


    @Override
    public void exposure(View view) {
        // Registration needs both the response and the listener. If either is null, no impression
        // view is registered.
        if (mNativeResponse != null && mAdInteractionListener != null) {
            mNativeResponse.registerViewForInteraction(view, mAdInteractionListener);
        }
    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... clickView) {
        // Each view gets its own listener, which passes that same view to handleClick so the SDK
        // knows which view was tapped. Null entries in clickView are skipped.
        if (viewGroup != null) {
            viewGroup.setOnClickListener(v -> {
                if (mNativeResponse != null) {
                    mNativeResponse.handleClick(viewGroup);
                }
            });
        }
        for (View view : clickView) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (mNativeResponse != null) {
                        mNativeResponse.handleClick(view);
                    }
                });
            }
        }
    }

    @Override
    public void setCallback(Callback callback) {

    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback callback) {

    }

    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {

    }

    /**
     * The two checks are independent. The reward video is shown without the activity, and the
     * interstitial needs it. An ad that is not yet ready is simply not shown, and nothing is
     * reported back.
     */
    @Override
    public void show(Activity activity) {
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        }
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.showAd(activity);
        }
    }

    /**
     * disableVolume is ignored, and the call behaves exactly like show(activity).
     */
    @Override
    public void show(Activity activity, boolean disableVolume) {
        show(activity);
    }


    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return this.adType;
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public int getSource() {
        return 1;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestTime;
    }

    @Override
    public void setRequestSuccessTime(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public String getSourceName() {
        return "BAIDU";
    }

    @Override
    public void release() {

    }
}
