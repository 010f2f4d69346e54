/*
 * Callbacks for a native-ad request: adSuccess delivers the loaded ads as a list, adFail a
 * message, and show and click come per ad.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

public interface IAdView {
    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, List<YoYoAd> ads);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String message);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View view);
}
