/*
 * Callbacks for one reward-video request: adSuccess hands over the loaded ad, adShow, adClick and
 * adClose report its playback, adFail reports a failure with its message, and adRewardVerify
 * reports the reward list.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

public interface IAdRewardVideoListener {
    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, YoYoAd ad);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void adClick(SdkInfo sdkInfo, int requestCode, long requestId);

    void adClose(SdkInfo sdkInfo, int requestCode, long requestId);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String message);

    /** The reward's verdict: RewardVideoBeans where the server checked it. */
    void adRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId, List<?> rewards);
}
