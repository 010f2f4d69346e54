/*
 * Callbacks for one banner request: loaded, shown, clicked, failed with a message, or dismissed,
 * each with SDK info, request code and id.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

public interface IAdBannerListener {
    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void adClick(SdkInfo sdkInfo, int requestCode, long requestId);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String message);

    void adDismissed(SdkInfo sdkInfo, int requestCode, long requestId);
}
