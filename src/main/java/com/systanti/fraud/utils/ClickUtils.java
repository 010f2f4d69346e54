package com.systanti.fraud.utils;

import android.os.SystemClock;

public class ClickUtils {
    /** A second tap within this time after an allowed one is refused. */
    public static final long MIN_CLICK_INTERVAL = 500L;
    private static long sLastClickTime;

    public static synchronized boolean isClickAllowed() {
        long sinceLast = SystemClock.elapsedRealtime() - sLastClickTime;
        if (sinceLast >= 0 && sinceLast < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
