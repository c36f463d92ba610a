package com.android.fw.storage.state.impl;

import com.zenrivio.android.storage.EncryptedPreferencesSettings;
import com.zenrivio.android.storage.SettingsStorage;

/** Typed get and set over one settings storage; each set is applied at once. */
public class StateManagerImpl implements com.android.mcafee.storage.state.StateManager {
    protected final EncryptedPreferencesSettings mSettingsStorage;

    public StateManagerImpl(EncryptedPreferencesSettings settingsStorage) {
        mSettingsStorage = settingsStorage;
    }

    public String getString(String key, String defValue) {
        return mSettingsStorage.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSettingsStorage.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mSettingsStorage.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mSettingsStorage.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSettingsStorage.getBoolean(key, defValue);
    }

    public void setString(String key, String value) {
        SettingsStorage.Transaction t = mSettingsStorage.transaction();
        t.putString(key, value);
        t.apply();
    }

    public void setInt(String key, int value) {
        SettingsStorage.Transaction t = mSettingsStorage.transaction();
        t.putInt(key, value);
        t.apply();
    }

    public void setLong(String key, long value) {
        SettingsStorage.Transaction t = mSettingsStorage.transaction();
        t.putLong(key, value);
        t.apply();
    }

    public void setFloat(String key, float value) {
        SettingsStorage.Transaction t = mSettingsStorage.transaction();
        t.putFloat(key, value);
        t.apply();
    }

    public void setBoolean(String key, boolean value) {
        SettingsStorage.Transaction t = mSettingsStorage.transaction();
        t.putBoolean(key, value);
        t.apply();
    }
}
