/*
 * A singleton that lists installed apps through PackageManager. The cleaner uses the package names
 * to find per-app cache folders and to choose the processes it stops.
 */
package com.dalrevex.clearmaster.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The apps installed on the phone.
 */
public class AppDataStore {
    private static final AppDataStore INSTANCE = new AppDataStore();

    public static AppDataStore getInstance() {
        return INSTANCE;
    }

    /** Package name to label of every installed app. */
    public Map<String, String> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // A LinkedHashMap keeps the order in which PackageManager returned the apps.
        Map<String, String> apps = new LinkedHashMap<>();
        // Flag 0 asks for no extra data. Labels are loaded one by one, and the shown callers do
        // this on the cleaner thread.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            apps.put(info.packageName, String.valueOf(info.loadLabel(pm)));
        }
        return apps;
    }
}
