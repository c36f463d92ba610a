/*
 * Persists a single on/off flag and hands out one lazily built shared instance.
 * enableWebProtection and disableWebProtection write the flag through putBoolean, and
 * getEnableWebProtection and isWebProtectionEnable read it through getBoolean. Reads and writes
 * lock on the instance because every write goes through the one editor created in the constructor.
 */
package com.zenrivio.sdk.wp.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the web protection switch in the private "com.zenrivio.stp_sa" preferences file.
 */
public class SAPreferenceStorage {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile SAPreferenceStorage instance;

    public static final String KEY_PROTECTION = "protection";
    /**
     * Reads return false until a true value has been written under this key.
     */
    public static final boolean KEY_PROTECTION_DEFAULT = false;

    public static final String STORAGE_NAME = "com.zenrivio.stp_sa";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private Context context = null;

    private static Object lock = new Object();

    public SAPreferenceStorage(Context context) {
        preferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the first call's context opens the preferences file; every later call returns that same
     * object whatever context it passes.
     */
    public static SAPreferenceStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (SAPreferenceStorage.class) {
                if (instance == null) {
                    instance = new SAPreferenceStorage(context);
                }
            }
        }
        return instance;
    }

    public void disableWebProtection() {
        putBoolean(KEY_PROTECTION, false);
    }

    public void enableWebProtection() {
        putBoolean(KEY_PROTECTION, true);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        synchronized (this) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    public boolean getEnableWebProtection() {
        return getBoolean(KEY_PROTECTION, KEY_PROTECTION_DEFAULT);
    }

    public int getInt(String key, int defaultValue) {
        synchronized (this) {
            return preferences.getInt(key, defaultValue);
        }
    }

    public boolean isWebProtectionEnable() {
        return getEnableWebProtection();
    }

    /**
     * apply() queues the disk write asynchronously, while the in-memory value is visible to
     * getBoolean right away.
     */
    public void putBoolean(String key, boolean value) {
        synchronized (this) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

}
