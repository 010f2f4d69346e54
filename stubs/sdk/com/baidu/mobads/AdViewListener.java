/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdSwitch();

    void onAdFailed(String message);

    void onAdClose(JSONObject info);
}
