/*
 * Wraps one ad from the KS SDK (a native ad, an express feed ad, a full-screen video or a reward
 * video) behind the YoYoAd interface. Each public constructor chains to the private one for the
 * context and place id, then fills its own ad field. Native ads report clicks and shows to
 * IAdClick only after onAdClicked or exposure registers their views. Feed ads get their listener
 * when constructed, and getView builds their view once and caches it. release drops the native ad,
 * the feed ad, the cached view and the click callback.
 */
package com.vallaria.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one ad returned by the KS SDK: a native ad, an express feed ad, a full-screen video or a
 * reward video. Each constructor fills one of them.
 */
public class KSYoYoAd implements YoYoAd {
    private final Context mContext;
    private final String adPlaceId;
    private KsNativeAd mNativeAd;
    private KsFeedAd mFeedAd;
    private KsFullScreenVideoAd mFullScreenVideoAd;
    private KsRewardVideoAd mRewardVideoAd;
    private IAdClick mAdClick;
    /**
     * Built by the first getView call and passed to IAdClick on a feed click, so a click that
     * comes before getView reports null.
     */
    private View mFeedView;
    private SdkInfo mSdkInfo;
    /**
     * adType, requestTime and requestId are only stored here for the caller to read back.
     */
    private int adType;
    private long requestTime;
    private long requestId;

    public KSYoYoAd(Context context, String adPlaceId, KsNativeAd nativeAd, IAdClick adClick) {
        this(context, adPlaceId);
        mNativeAd = nativeAd;
        mAdClick = adClick;
    }

    public KSYoYoAd(Context context, String adPlaceId, KsFeedAd feedAd, IAdClick adClick) {
        this(context, adPlaceId);
        mFeedAd = feedAd;
        mAdClick = adClick;
        // Feed clicks and shows go to the same IAdClick as native ones, so callers handle both
        // kinds alike; dislike clicks are ignored.
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mAdClick != null) {
                    mAdClick.onAdClick(mFeedView);
                }
            }

            @Override
            public void onAdShow() {
                if (mAdClick != null) {
                    mAdClick.onAdShow();
                }
            }

            @Override
            public void onDislikeClicked() {
            }
        });
    }

    public KSYoYoAd(Context context, String adPlaceId, KsFullScreenVideoAd fullScreenVideoAd) {
        this(context, adPlaceId);
        mFullScreenVideoAd = fullScreenVideoAd;
    }

    public KSYoYoAd(Context context, String adPlaceId, KsRewardVideoAd rewardVideoAd) {
        this(context, adPlaceId);
        mRewardVideoAd = rewardVideoAd;
    }

    private KSYoYoAd(Context context, String adPlaceId) {
        mContext = context;
        this.adPlaceId = adPlaceId;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        mSdkInfo = sdkInfo;
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public String getTitle() {
        // The app name, or the description when the name is empty; null for every kind but a
        // native ad.
        return mNativeAd != null ? StringUtil.notNull(mNativeAd.getAppName(), mNativeAd.getAdDescription()) : null;
    }

    @Override
    public String getDescription() {
        return mNativeAd != null ? mNativeAd.getAdDescription() : null;
    }

    @Override
    public String getIconUrl() {
        return mNativeAd != null ? mNativeAd.getAppIconUrl() : null;
    }

    private String getImageUrl(int index) {
        // The size check turns a missing image into null: with two URLs, getImgUrl3 asks for index
        // 2, which is not below 2.
        if (mNativeAd != null && mNativeAd.getImageUrls() != null && mNativeAd.getImageUrls().size() > index) {
            return mNativeAd.getImageUrls().get(index);
        }
        return null;
    }

    @Override
    public String getImgUrl1() {
        return getImageUrl(0);
    }

    @Override
    public String getImgUrl2() {
        return getImageUrl(1);
    }

    @Override
    public String getImgUrl3() {
        return getImageUrl(2);
    }

    @Override
    public String getBrandName() {
        // Falls back to a fixed brand text when the app name is empty.
        return mNativeAd != null ? StringUtil.notNull(mNativeAd.getAppName(), "快手") : null;
    }

    @Override
    public int getModel() {
        // Video material gives 1 and image material 2; any other material, or no native ad, gives
        // -1.
        if (mNativeAd == null) {
            return -1;
        }
        if (mNativeAd.getMaterialType() == KsNativeAd.MATERIAL_TYPE_VIDEO) {
            return 1;
        }
        return mNativeAd.getMaterialType() == KsNativeAd.MATERIAL_TYPE_IMAGE ? 2 : -1;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getActionType() {
        // Only a native download ad gets the download label; every other case, including no native
        // ad at all, gets the view label.
        if (mNativeAd != null && mNativeAd.getInteractionType() == KsNativeAd.INTERACTION_TYPE_DOWNLOAD) {
            return "点击下载";
        }
        return "点击查看";
    }

    @Override
    public boolean isNativeExpress() {
        return mFeedAd != null;
    }

    @Override
    public View getView() {
        // Created once and reused, so repeated calls return the same view that click reports
        // carry.
        if (mFeedAd != null && mFeedView == null) {
            mFeedView = mFeedAd.getFeedView(mContext);
        }
        return mFeedView;
    }

    @Override
    public void exposure(View view) {
        // A ViewGroup is registered both as the container and as its own sole click view; any
        // other view is ignored.
        if (view instanceof ViewGroup) {
            onAdClicked((ViewGroup) view, view);
        }
    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... clickView) {
        // Does nothing without a native ad or a container; null entries in clickView are dropped
        // before registering.
        if (mNativeAd == null || viewGroup == null) {
            return;
        }
        List<View> clickViews = new ArrayList<>();
        for (View view : clickView) {
            if (view != null) {
                clickViews.add(view);
            }
        }
        mNativeAd.registerViewForInteraction(viewGroup, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                if (mAdClick != null) {
                    mAdClick.onAdClick(view);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                if (mAdClick != null) {
                    mAdClick.onAdShow();
                }
            }
        });
    }

    /**
     * setCallback, bindDislike and setDownloadCallBack do nothing for this source.
     */
    @Override
    public void setCallback(Callback callback) {
    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback callback) {
    }

    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
    }

    @Override
    public void show(Activity activity) {
        // Plays whichever video this wrapper holds; a native or feed ad does nothing here.
        if (mFullScreenVideoAd != null) {
            mFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void show(Activity activity, boolean disableVolume) {
        // The volume flag is ignored.
        show(activity);
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getSdkVersion() {
        // Empty until setSdkInfo has been called.
        return mSdkInfo != null ? mSdkInfo.getSdkVersion() : "";
    }

    @Override
    public int getSource() {
        // getSource gives 2 and getSourceName "KS" for every ad of this class.
        return 2;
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
        return "KS";
    }

    @Override
    public void release() {
        mNativeAd = null;
        mFeedAd = null;
        mFeedView = null;
        mAdClick = null;
    }
}
