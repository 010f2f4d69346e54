/*
 * Reads the telephony device id, returning "" instead of null or an exception.
 */
package com.dalrevex.clearmaster.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /** The device id when READ_PHONE_STATE is granted (and the system gives it), else "". */
    public static String getImei(Context context) {
        // getDeviceId throws SecurityException without this permission; the catch also covers
        // systems that refuse even when it is granted.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id != null ? id : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
