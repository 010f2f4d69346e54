/*
 * Shows a short toast through the application context, so the caller needs no activity.
 */
package com.systanti.fraud.utils;

import android.widget.Toast;

import com.systanti.fraud.InitApp;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(InitApp.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
