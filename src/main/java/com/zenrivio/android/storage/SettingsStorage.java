package com.zenrivio.android.storage;

/** A named store of typed settings, changed through transactions. */
public interface SettingsStorage {
    String getName();

    boolean contains(String key);

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);

    Transaction transaction();

    /** Removes every setting. */
    void reset();

    void registerOnStorageChangeListener(OnStorageChangeListener listener);

    void unregisterOnStorageChangeListener(OnStorageChangeListener listener);

    interface Transaction {
        Transaction putString(String key, String value);

        Transaction putInt(String key, int value);

        Transaction putLong(String key, long value);

        Transaction putFloat(String key, float value);

        Transaction putBoolean(String key, boolean value);

        Transaction remove(String key);

        /** Writes at once; true when written. */
        boolean commit();

        /** Writes in the background. */
        void apply();
    }

    interface OnStorageChangeListener {
        void onStorageChanged(SettingsStorage storage, String key);
    }
}
