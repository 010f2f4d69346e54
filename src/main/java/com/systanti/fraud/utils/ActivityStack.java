/*
 * Keeps an ordered list of live activities. Creation and resume move an activity to the end,
 * destruction removes it, and getTopActivity returns the last entry. Every access to the list is
 * synchronized on the single instance.
 */
package com.systanti.fraud.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, the last created or resumed on top; kept by InitApp's activity
 * lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when no activity is alive, for example before the first onActivityCreated.
     */
    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    private synchronized void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list only once. Removing an absent activity
        // does nothing, so its first call simply appends it.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // The list holds strong references, and this is the only place an activity leaves it.
        mActivities.remove(activity);
    }

    /**
     * Start, pause, stop and state saving leave the order unchanged.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
