/*
 * Stand-in for the KS ad SDK (not served in any registry): only the members this project calls.
 * The SDK has a load manager only after its init.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager sLoadManager;

    public static synchronized void init(Context context, String appId) {
        sLoadManager = new KsLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
