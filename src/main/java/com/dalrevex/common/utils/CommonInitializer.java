package com.dalrevex.common.utils;

import android.content.Context;

import com.dalrevex.clearmaster.utils.ConfigManager;
import com.kwad.sdk.api.KsAdSDK;

/**
 * Starts the common parts of the app: the ad SDK, with the app id of the config, so that the ad
 * factories can load.
 */
public class CommonInitializer {
    private final Context mContext;

    private CommonInitializer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static CommonInitializer with(Context context) {
        return new CommonInitializer(context);
    }

    public void start() {
        KsAdSDK.init(mContext, ConfigManager.getInstance().getKsAppId());
    }
}
