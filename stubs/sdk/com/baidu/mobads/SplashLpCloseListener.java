/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 */
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onAdDismissed();

    void onLpClosed();

    void onADLoaded();

    void onAdPresent();

    void onAdFailed(String message);

    void onAdClick();
}
