package com.zenrivio.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferencesSettings whose values are stored as text encoded by a StorageEncryptor (keys stay
 * plain). A value that does not decode or parse reads as the default.
 */
public class EncryptedPreferencesSettings extends PreferencesSettings {
    private final StorageEncryptor encryptor;

    public EncryptedPreferencesSettings(Context context, String name, StorageEncryptor encryptor) {
        super(context, name);
        this.encryptor = encryptor;
    }

    private String read(String key) {
        String stored;
        try {
            stored = prefs.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        return stored == null ? null : encryptor.decode(stored);
    }

    @Override
    public String getString(String key, String defValue) {
        String value = read(key);
        return value == null ? defValue : value;
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            String value = read(key);
            return value == null ? defValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            String value = read(key);
            return value == null ? defValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            String value = read(key);
            return value == null ? defValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public Transaction transaction() {
        return new EncryptedTransaction(prefs.edit());
    }

    private class EncryptedTransaction extends PreferencesTransaction {
        EncryptedTransaction(SharedPreferences.Editor editor) {
            super(editor);
        }

        @Override
        public Transaction putString(String key, String value) {
            if (value == null) editor.remove(key);
            else editor.putString(key, encryptor.encode(value));
            return this;
        }

        @Override
        public Transaction putInt(String key, int value) {
            return putString(key, Integer.toString(value));
        }

        @Override
        public Transaction putLong(String key, long value) {
            return putString(key, Long.toString(value));
        }

        @Override
        public Transaction putFloat(String key, float value) {
            return putString(key, Float.toString(value));
        }

        @Override
        public Transaction putBoolean(String key, boolean value) {
            return putString(key, Boolean.toString(value));
        }
    }
}
