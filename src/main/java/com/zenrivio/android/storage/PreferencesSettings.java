package com.zenrivio.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Settings kept in the private SharedPreferences file of the storage's name. */
public class PreferencesSettings implements SettingsStorage {
    private final String name;
    protected final SharedPreferences prefs;
    private final Map<OnStorageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public PreferencesSettings(Context context, String name) {
        this.name = name;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public Transaction transaction() {
        return new PreferencesTransaction(prefs.edit());
    }

    @Override
    public void reset() {
        prefs.edit().clear().commit();
    }

    @Override
    public synchronized void registerOnStorageChangeListener(final OnStorageChangeListener listener) {
        if (listeners.containsKey(listener)) return;
        SharedPreferences.OnSharedPreferenceChangeListener l = (p, key) -> listener.onStorageChanged(this, key);
        listeners.put(listener, l);
        prefs.registerOnSharedPreferenceChangeListener(l);
    }

    @Override
    public synchronized void unregisterOnStorageChangeListener(OnStorageChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener l = listeners.remove(listener);
        if (l != null) prefs.unregisterOnSharedPreferenceChangeListener(l);
    }

    protected static class PreferencesTransaction implements Transaction {
        protected final SharedPreferences.Editor editor;

        protected PreferencesTransaction(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public Transaction putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        @Override
        public Transaction putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        @Override
        public Transaction putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        @Override
        public Transaction putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        @Override
        public Transaction putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        @Override
        public Transaction remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
