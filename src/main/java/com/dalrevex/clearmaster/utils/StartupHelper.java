/*
 * Schedules the clean service to run with the scan-by-alarm action every four hours through an
 * inexact repeating alarm. The first run comes one interval after the call, not at once.
 */
package com.dalrevex.clearmaster.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalrevex.clearmaster.model.Constants;
import com.dalrevex.clearmaster.service.MindCleanService;

public class StartupHelper {
    /** Time between two background scans. */
    public static final long SCAN_INTERVAL = 4 * AlarmManager.INTERVAL_HOUR;

    /** Schedules the periodic background scan: the clean service with SCAN_BY_ALARM. */
    public static void init(Context context) {
        Intent intent = new Intent(context, MindCleanService.class).setAction(Constants.INTENT_SCAN_BY_ALARM);
        // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so
        // calling init again replaces the alarm instead of adding a second one.
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so a scan that falls due
        // while the device sleeps waits for the next wake.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + SCAN_INTERVAL, SCAN_INTERVAL, operation);
    }
}
