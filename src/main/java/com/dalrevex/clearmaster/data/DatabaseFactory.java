/*
 * Creates one ResultDatabase for the application context on first use and returns it after that;
 * synchronized, so concurrent first calls build only one.
 */
package com.dalrevex.clearmaster.data;

import android.content.Context;

/**
 * Hands out the one ResultDatabase of the application.
 */
public class DatabaseFactory {
    private static ResultDatabase sDatabase;
    private static Context sContext;

    public static synchronized ResultDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the stored database with a new one opened on
        // that context.
        if (sDatabase == null || sContext != appContext) {
            sContext = appContext;
            sDatabase = new ResultDatabase(appContext);
        }
        return sDatabase;
    }
}
