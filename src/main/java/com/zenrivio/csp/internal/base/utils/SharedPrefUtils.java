package com.zenrivio.csp.internal.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The CSP SDK's own settings and states. */
public final class SharedPrefUtils {
    private static final String PREFS = "csp_sdk";

    private SharedPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanStateForKey(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanStateForKey(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
