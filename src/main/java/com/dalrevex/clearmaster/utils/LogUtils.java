/*
 * Thin static wrappers over android.util.Log that take the caller's tag, except the one-argument
 * debug, which uses a fixed app tag. d and e log just as debug and error do.
 */
package com.dalrevex.clearmaster.utils;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "MindClear";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
