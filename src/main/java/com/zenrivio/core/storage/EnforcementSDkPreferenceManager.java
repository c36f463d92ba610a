package com.zenrivio.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the enforcement SDK, kept in the shared preferences the SDK manager writes too.
 */
public class EnforcementSDkPreferenceManager {

    public static final String PREFERENCES_NAME = "my_shared_pref";

    public final SharedPreferences mPreferences;

    public EnforcementSDkPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }
}
