/*
 * Runs once per process start, after the base application's own setup, and sets two process-wide
 * statics: whether this is the first launch ever, from an "opened" flag in the private "app"
 * preferences, and the package's first install time.
 */
package com.dalrevex.clearmaster;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.systanti.fraud.InitApp;

public class MindApplication extends InitApp {
    /** True on the first start of the app ever. */
    public static boolean sIsFirstOpen;
    /** When the package was first installed. */
    public static long sInstallTime;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sp = getSharedPreferences("app", MODE_PRIVATE);
        // The flag is read before it is written, so only the very first start sees true.
        sIsFirstOpen = !sp.getBoolean("opened", false);
        sp.edit().putBoolean("opened", true).apply();
        try {
            sInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If looking up our own package fails, the current time stands in as the install time.
            sInstallTime = System.currentTimeMillis();
        }
    }
}
