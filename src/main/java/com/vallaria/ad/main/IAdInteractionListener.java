/*
 * Callbacks keyed by request code alone, with no request id; adReady hands over the loaded ad.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

public interface IAdInteractionListener {
    void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd ad);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adClick(SdkInfo sdkInfo, int requestCode);

    void adDismissed(SdkInfo sdkInfo, int requestCode);

    void adFail(SdkInfo sdkInfo, int requestCode, String message);
}
