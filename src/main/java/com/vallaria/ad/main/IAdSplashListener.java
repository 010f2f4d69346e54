package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

public interface IAdSplashListener {
    void adReady(int requestCode, SdkInfo sdkInfo);

    void adShow(int requestCode, SdkInfo sdkInfo);

    void adClick(int requestCode, SdkInfo sdkInfo);

    void adFail(int requestCode, SdkInfo sdkInfo, String message);

    /** The splash is gone, skipped by the user or at its end; told once per splash. */
    void adDismissed(int requestCode, SdkInfo sdkInfo, boolean isSkip);
}
