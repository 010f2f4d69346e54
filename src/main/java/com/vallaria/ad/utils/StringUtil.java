package com.vallaria.ad.utils;

import android.text.TextUtils;

public class StringUtil {

    /** The value, or the fallback when the value is empty. */
    public static String notNull(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
