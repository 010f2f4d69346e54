package com.dalrevex.clearmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.systanti.fraud.InitApp;

/**
 * The cleaner's stored state and the time gates of its notification and dialogs.
 */
public class CleanPolicy {
    /** Least time between two clean dialogs. */
    public static final long CLEAN_DIALOG_INTERVAL = 30 * 60 * 1000L;
    /** Least time between two shows of one screen. */
    public static final long SCREEN_SHOW_INTERVAL = 2 * 60 * 60 * 1000L;

    private static final CleanPolicy INSTANCE = new CleanPolicy();

    public static CleanPolicy getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return InitApp.getAppContext().getSharedPreferences("clean_policy", Context.MODE_PRIVATE);
    }

    public boolean isNotificationEnabled() {
        return getPreferences().getBoolean("notification_enabled", true);
    }

    public void saveQuickCacheSize(long size) {
        getPreferences().edit().putLong("quick_cache_size", size).apply();
    }

    public void setQuickCleaned(boolean cleaned) {
        getPreferences().edit().putBoolean("quick_cleaned", cleaned).apply();
    }

    public void setQuickCleanTime(long time) {
        getPreferences().edit().putLong("quick_clean_time", time).apply();
    }

    public boolean isCleanDialogTime(long now) {
        return now - getPreferences().getLong("clean_dialog_time", 0L) >= CLEAN_DIALOG_INTERVAL;
    }

    public void setCleanDialogTime(long time) {
        getPreferences().edit().putLong("clean_dialog_time", time).apply();
    }

    public boolean isScreenShowTime(String screen, long now) {
        return now - getPreferences().getLong("screen_time_" + screen, 0L) >= SCREEN_SHOW_INTERVAL;
    }

    public void setScreenShowTime(String screen, long time) {
        getPreferences().edit().putLong("screen_time_" + screen, time).apply();
    }
}
