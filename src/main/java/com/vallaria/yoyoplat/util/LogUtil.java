package com.vallaria.yoyoplat.util;

import android.util.Log;

/**
 * The ad library's log, over android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
