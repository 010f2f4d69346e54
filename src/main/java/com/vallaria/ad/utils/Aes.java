package com.vallaria.ad.utils;

import android.content.Context;

import com.vallaria.ad.R;

public class Aes {

    /** The app's reward key, as the app's settings hold it. */
    public static String getRK(Context context) {
        return context.getString(R.string.yoyo_reward_key);
    }
}
