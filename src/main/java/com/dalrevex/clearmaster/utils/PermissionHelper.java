package com.dalrevex.clearmaster.utils;

import android.content.Context;

public class PermissionHelper {

    /** Whether the app config asks for the permission dialog until it is agreed. */
    public static boolean isPermissionFlowEnabled(Context context) {
        return ConfigManager.getInstance().isPermissionFlowEnabled();
    }
}
