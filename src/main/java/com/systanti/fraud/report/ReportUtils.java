package com.systanti.fraud.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.systanti.fraud.InitApp;

import java.util.Map;

/**
 * Reports the app's events: each report is logged with its params, and its name is remembered so
 * that hasReported can tell it was sent.
 */
public class ReportUtils {
    private static final String TAG = "ReportUtils";

    private static SharedPreferences getPreferences() {
        return InitApp.getAppContext().getSharedPreferences("report", Context.MODE_PRIVATE);
    }

    public static void report(String name) {
        report(name, null);
    }

    public static void report(String name, Map<String, String> params) {
        Log.i(TAG, "report " + name + (params != null ? " " + params : ""));
        getPreferences().edit().putBoolean(name, true).apply();
    }

    public static void reportWithParams(String name, Map<String, String> params) {
        report(name, params);
    }

    /** Reports a numbered event; it is remembered under the number's decimal name. */
    public static void reportCode(Context context, int code) {
        report(String.valueOf(code));
    }

    /** Reports a numbered event, only the first time when onlyOnce. */
    public static void reportCodeWithFlag(Context context, int code, boolean onlyOnce) {
        if (!onlyOnce || !hasReported(String.valueOf(code))) {
            reportCode(context, code);
        }
    }

    public static boolean hasReported(String name) {
        return getPreferences().getBoolean(name, false);
    }
}
