/*
 * Wraps private SharedPreferences files. put chooses the typed setter from the runtime class of
 * the value, and getValue chooses the typed getter from the class of the default. The remaining
 * helpers fix the file to "common" and use fixed keys. Writes use apply, so they reach memory at
 * once and are written to disk in the background.
 */
package com.systanti.fraud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.systanti.fraud.InitApp;

/**
 * Values kept in preferences files; a value is read back as the type it was put with.
 */
public class SpUtils {

    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value, String file) {
        SharedPreferences.Editor editor = getPreferences(context, file).edit();
        // Any other value, including null and Double, is stored as its string form; for example
        // 1.5d becomes "1.5" and null becomes "null".
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The stored value, of the type of defaultValue. */
    public static Object getValue(Context context, String key, Object defaultValue, String file) {
        SharedPreferences sp = getPreferences(context, file);
        // The getter must match the type the key was stored with. Reading an Integer-stored key
        // with a Long default throws ClassCastException.
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Reached for String and null defaults; a default of any other type throws
        // ClassCastException at this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return getPreferences(context, file).getBoolean(key, defaultValue);
    }

    public static void setLatestVersionCode(Context context, long versionCode) {
        // The passed long is boxed as a Long, so reading it back needs a Long default.
        put(context, "latestVersionCode", versionCode, "common");
    }

    public static boolean isPermissionDialogAgreed(Context context) {
        // Returns false until setPermissionDialogAgreed has stored true.
        return getBoolean(context, "common", "permissionDialogAgreed", false);
    }

    public static void setPermissionDialogAgreed(Context context, boolean agreed) {
        put(context, "permissionDialogAgreed", agreed, "common");
    }

    /**
     * Uses the application context, so the caller needs no context, but InitApp must already be
     * created.
     */
    public static void setPermissionDialogCanceled(boolean canceled) {
        put(InitApp.getAppContext(), "permissionDialogCanceled", canceled, "common");
    }
}
