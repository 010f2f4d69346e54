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
    /** Whether the main screen has initialised in this process. */
    private volatile boolean mMainInitialized;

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

    public void setMainInitialized(boolean initialized) {
        mMainInitialized = initialized;
    }

    /** Deep links open their screens once the main screen has initialised in this process. */
    public boolean isPolicyPassed() {
        return mMainInitialized;
    }

    public long getRefreshTime() {
        return getPreferences().getLong("refresh_time", 0L);
    }

    public void setRefreshTime(long time) {
        getPreferences().edit().putLong("refresh_time", time).apply();
    }

    /** Clears the day's quick-clean state. */
    public void resetDailyData() {
        getPreferences().edit().remove("quick_cleaned").remove("quick_clean_time").remove("quick_cache_size").apply();
    }

    public long getLastCheckUpdateTime() {
        return getPreferences().getLong("last_check_update_time", 0L);
    }

    public void setLastCheckUpdateTime(long time) {
        getPreferences().edit().putLong("last_check_update_time", time).apply();
    }
}
