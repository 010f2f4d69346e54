package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad of any source, as the caller shows it.
 */
public interface YoYoAd {

    /** Told of a video ad's playback. */
    interface Callback {
    }

    /** Told of a download ad's download. */
    interface DownloadCallBack {
    }

    String getAdPlaceId();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImgUrl1();

    String getImgUrl2();

    String getImgUrl3();

    String getBrandName();

    /** 1 for a video ad, 2 for an image ad, -1 otherwise. */
    int getModel();

    Bitmap getLogo();

    String getActionType();

    boolean isNativeExpress();

    /** The ad's own view, for express ads. */
    View getView();

    void exposure(View view);

    void onAdClicked(ViewGroup viewGroup, View... clickView);

    void setCallback(Callback callback);

    void bindDislike(Activity activity, DislikeInteractionCallback callback);

    void setDownloadCallBack(DownloadCallBack downloadCallBack);

    void show(Activity activity);

    void show(Activity activity, boolean disableVolume);

    void setAdType(int adType);

    int getAdType();

    String getSdkVersion();

    int getSource();

    long getRequestSuccessTime();

    void setRequestSuccessTime(long requestTime);

    long getRequestId();

    void setRequestId(long requestId);

    String getSourceName();

    void release();
}
