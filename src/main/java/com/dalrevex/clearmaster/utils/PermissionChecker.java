/*
 * Checks two special-access grants that ordinary runtime permission checks do not cover: usage
 * stats, through AppOpsManager, and drawing overlays.
 */
package com.dalrevex.clearmaster.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class PermissionChecker {

    public static boolean hasUsageStatsPermission(Context context, String packageName) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName);
        // Only MODE_ALLOWED counts; the default, ignored and error modes all give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasOverlayPermission(Context context) {
        // Before API 23 overlay drawing is granted at install, so no check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
