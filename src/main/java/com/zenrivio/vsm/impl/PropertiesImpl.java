/*
 * Stores VSM properties in encrypted preferences, plus an in-memory map of server config strings,
 * and calls registered observers after each write. The constructor opens the encrypted store and
 * runs a schema migration keyed by a stored version number. It then seeds the in-memory map with
 * blank server values, so those values reset on every new instance. Getters first require the key
 * to exist in one of the two stores, or they throw IllegalArgumentException. Three engine version
 * keys are answered live by the scan engine rather than from storage. Setters commit one-value
 * transactions, and only setString sends keys of the in-memory map there.
 */
package com.zenrivio.vsm.impl;

import android.content.Context;

import androidx.annotation.Keep;

import com.zenrivio.android.storage.EncryptedPreferencesSettings;
import com.zenrivio.android.storage.PreferencesSettings;
import com.zenrivio.android.storage.SettingsStorage;
import com.zenrivio.android.storage.StorageEncryptor;
import com.zenrivio.mcs.engine.McsScanEngine;
import com.zenrivio.sdk.vsm.VSMProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class PropertiesImpl implements VSMProperties {
    /**
     * Schema number written to prop_version after migration. initDefaultValue migrates whenever
     * the stored number differs, so raising this number needs a matching branch there.
     */
    public static final int VERSION = 6;
    private static final String KEY_VERSION = "prop_version";
    /**
     * Marker read from the plain, unencrypted preferences to decide whether their values are
     * copied during a first migration. Migration then removes it from the encrypted store.
     */
    static final String KEY_IS_INITIALIZED = "prop_initialized";
    public static final String KEY_CLOUD_SERVER_URL = "com.zenrivio.vsm.cc.ss.ur";

    public static final String KEY_CLOUD_SERVER_KEY = "com.zenrivio.vsm.cc.ss.kk";
    public static final String KEY_CLOUD_SERVER_AUTH_KEY = "com.zenrivio.vsm.cc.ss.ak";
    public static final String KEY_CLOUD_SERVER_API_VERSION = "com.zenrivio.vsm.cc.ss.aa.vv";
    public static final String KEY_CLOUD_SERVER_API_VERSION_VALUE = "com.zenrivio.vsm.cc.ss.aa.vv.vv";
    public static final String KEY_CLOUD_SERVER_API_NAME = "com.zenrivio.vsm.cc.ss.aa.nn";
    public static final String KEY_CLOUD_SERVER_API_NAME_VALUE = "com.zenrivio.vsm.cc.ss.aa.nn.vv";
    public static final String KEY_CLOUD_CLIENT_VERSION = "cloud.client_version";
    public static final String KEY_CLOUD_CLIENT_COUNTRY_CODE = "cloud.client_country_code";

    public static final String KEY_MCS_PEG_NUMBER = "mcs.peg_number";
    public static final String KEY_MCS_ALLOW_DAT_DOWNGRADE = "mcs.allow_downgrade";
    public static final String KEY_MCS_UV_UPDATE_URL = "mcs.uv_dat_url";
    public static final String KEY_MCS_ML_UPDATE_URL = "mcs.ml_dat_url";
    public static final String KEY_MCS_INFECTION_SERVER_URL = "mcs.infection_server_url";
    public static final String KEY_MCS_INFECTION_SERVER_KEY = "mcs.infection_server_key";
    public static final String KEY_REAL_TIME_SCAN_APP = "com.zenrivio.vsm.real.time.scan.app";
    public static final String KEY_REAL_TIME_SCAN_APP_STRATEGY = "com.zenrivio.vsm.real.time.scan.app.strategy";
    public static final String KEY_REAL_TIME_SCAN_MESSAGE = "com.zenrivio.vsm.real.time.scan.message";
    public static final String KEY_REAL_TIME_SCAN_MESSAGE_STRATEGY = "com.zenrivio.vsm.real.time.scan.message.strategy";
    public static final String KEY_REAL_TIME_SCAN_FILE = "com.zenrivio.vsm.real.time.scan.file";
    public static final String KEY_REAL_TIME_SCAN_FILE_STRATEGY = "com.zenrivio.vsm.real.time.scan.file.strategy";
    public static final String KEY_ENCRYPT_KEY = "ek";
    public static final String KEY_AFFID = "com.zenrivio.vsm.affid";
    public static final String KEY_GAID = "gaid";
    public static final String KEY_GAID_OPT_OUT = "gaid_opt_out";
    public static final String KEY_ORIGIN_COUNTRY = "origin_country";
    /**
     * Equals 168 (7 * 24); it seeds cloud.ttl_for_safe_app when migration finds no earlier value.
     */
    public static final int DEFAULT_TTL_FOR_SAFE_APP = 7 * 24;
    public static final int DEFAULT_TTL_FOR_UNKNOWN_APP = 24;
    public static final boolean DEFAULT_ENABLE_SIGNATURE_TELEMETRY = true;

    public interface PropertyObserver {
        void onPropertyChanged(String key, Object value);
    }

    private final EncryptedPreferencesSettings mEncSettings;
    /**
     * Server config strings kept only in memory. setString updates them here, not in the encrypted
     * store, and initDefaultValue resets them to their seeds on every construction, so changes do
     * not outlive the instance.
     */
    private final HashMap<String, String> mSecurityData = new HashMap<>();

    /**
     * Observers in registration order. notifyObserver calls them one after another on the writing
     * thread, after each commit.
     */
    private final List<PropertyObserver> mObservers = new ArrayList<>(1);

    @Override
    public boolean getBoolean(String key) throws IllegalArgumentException {
        return getBoolean(key, false);
    }

    @Override
    public int getInt(String key) throws IllegalArgumentException {
        return getInt(key, 0);
    }

    @Override
    public long getLong(String key) throws IllegalArgumentException {
        return getLong(key, 0);
    }

    @Override
    public String getString(String key) throws IllegalArgumentException {
        return getString(key, null);
    }

    /**
     * Throws IllegalArgumentException when the key is in neither store. defValue is used only when
     * the key passes checkContains but the encrypted store lacks it, which is the case for keys
     * held only in mSecurityData.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) throws IllegalArgumentException {
        checkContains(key);
        return mEncSettings.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) throws IllegalArgumentException {
        checkContains(key);
        return mEncSettings.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) throws IllegalArgumentException {
        checkContains(key);
        return mEncSettings.getLong(key, defValue);
    }

    /**
     * Three engine version keys are matched case-insensitively and answered live from
     * McsScanEngine, ignoring both stored values and defValue; their blank stored entries let
     * checkContains pass. Keys held only in mSecurityData reach the last branch and get defValue,
     * so getInnerString is the way to read them.
     */
    @Override
    public String getString(String key, String defValue) throws IllegalArgumentException {
        checkContains(key);
        if ("com.zenrivio.vsm.unified_version".equalsIgnoreCase(key)) {
            return McsScanEngine.getInstance().getUnifiedVersion();
        } else if ("com.zenrivio.vsm.dat_version".equalsIgnoreCase(key)) {
            return McsScanEngine.getInstance().getDATVersion();
        } else if ("com.zenrivio.vsm.mcs_version".equalsIgnoreCase(key)) {
            return McsScanEngine.getInstance().getEngineVersion();
        } else {
            return mEncSettings.getString(key, defValue);
        }
    }

    /**
     * Migration runs inside the constructor, so every instance's store is at VERSION before its
     * first getter call.
     */
    public PropertiesImpl(Context context, String name, StorageEncryptor encryptor) {
        mEncSettings = new EncryptedPreferencesSettings(context, name, encryptor);
        initDefaultValue(context, name);
    }

    /**
     * A key counts as present if the encrypted store or the in-memory map holds it. All getters,
     * setBoolean and getInnerString call this check; setInt, setLong and setString do not.
     */
    private void checkContains(String key) throws IllegalArgumentException {
        if (!mEncSettings.contains(key) && !mSecurityData.containsKey(key)) {
            throw new IllegalArgumentException(String.format("the given property %s doesn't exist", key));
        }
    }

    private void checkReadOnly(String key) throws IllegalArgumentException {
    }

    private void initDefaultValue(Context context, String name) {
        // A missing version reads as 0, so a store never initialized takes the full migration
        // path.
        int version = mEncSettings.getInt(KEY_VERSION, 0);
        if (version != VERSION) {
            SettingsStorage.Transaction transaction = mEncSettings.transaction();
            // Versions below 4 write every known key. Each put helper keeps an existing value from
            // clearSettings and falls back to the listed default, so existing values survive the
            // rewrite.
            if (version < 4) {
                // Take existing values from the plain preferences if a first-time store was initialized there
                PreferencesSettings clearSettings = mEncSettings;
                // Values come from the plain preferences of the same name only for version 0 or
                // less, and only if that store is marked initialized. Otherwise the encrypted
                // store is its own source, and missing keys get defaults. Example: at version 0,
                // with a marked plain store whose real-time app flag is true, true is written
                // instead of the default false.
                if(version <= 0){
                    PreferencesSettings settings = new PreferencesSettings(context, name);
                    if(settings.getBoolean(KEY_IS_INITIALIZED, false)){
                        clearSettings = settings;
                    }
                }
                putBoolean(transaction, KEY_REAL_TIME_SCAN_APP, false, clearSettings);
                putBoolean(transaction, KEY_REAL_TIME_SCAN_MESSAGE, false, clearSettings);
                putBoolean(transaction, KEY_REAL_TIME_SCAN_FILE, false, clearSettings);
                putString(transaction, "com.zenrivio.vsm.unified_version", "", clearSettings);
                putString(transaction, "com.zenrivio.vsm.mcs_version", "", clearSettings);
                putString(transaction, "com.zenrivio.vsm.dat_version", "", clearSettings);
                putString(transaction, KEY_MCS_PEG_NUMBER, "", clearSettings);
                putBoolean(transaction, KEY_MCS_ALLOW_DAT_DOWNGRADE, false, clearSettings);
                putString(transaction, KEY_MCS_INFECTION_SERVER_URL, null, clearSettings);
                putString(transaction, KEY_MCS_INFECTION_SERVER_KEY, null, clearSettings);
                putBoolean(transaction, "cloud.enhance_scan_api", true, clearSettings);
                putBoolean(transaction, "mcs.enable_signature_telemetry", DEFAULT_ENABLE_SIGNATURE_TELEMETRY, clearSettings);
                putString(transaction, "oas_file_scan_watch_path", "{\"values\":[{\"path\":\"/sdcard\",\"isWatched\":true}]}", clearSettings);
                putString(transaction, "mcs.instance_id", "", clearSettings);
                putString(transaction, KEY_GAID, "", clearSettings);
                putString(transaction, KEY_ORIGIN_COUNTRY, "unknown", clearSettings);
                putString(transaction, KEY_CLOUD_CLIENT_VERSION, "", clearSettings);
                putString(transaction, KEY_CLOUD_CLIENT_COUNTRY_CODE, "", clearSettings);
                putBoolean(transaction, "mcs.disable_autotelemetry", false, clearSettings);
                putInt(transaction, "com.zenrivio.vsm.cloud.connect.timeout", 50, clearSettings);
                putInt(transaction, "com.zenrivio.vsm.mcs.update.connect.timeout", 60, clearSettings);
                putInt(transaction, "oas_file_scan_ss_interval", 3000, clearSettings);
                putInt(transaction, "oas_file_scan_ss_threshold", 300, clearSettings);
                putInt(transaction, KEY_GAID_OPT_OUT, 2, clearSettings);
                putInt(transaction, "cloud.ttl_for_safe_app", DEFAULT_TTL_FOR_SAFE_APP, clearSettings);
                putInt(transaction, "cloud.ttl_for_unknown_app", DEFAULT_TTL_FOR_UNKNOWN_APP, clearSettings);
                putBoolean(transaction, "oas_file_scan", true, clearSettings);
                putBoolean(transaction, "oas_app_preinstall", true, clearSettings);
                putBoolean(transaction, "oas_package_scan", true, clearSettings);
                putBoolean(transaction, "oas_message_scan", true, clearSettings);
                putInt(transaction, KEY_REAL_TIME_SCAN_APP_STRATEGY, -1, clearSettings);
                putInt(transaction, KEY_REAL_TIME_SCAN_MESSAGE_STRATEGY, 1, clearSettings);
                putInt(transaction, KEY_REAL_TIME_SCAN_FILE_STRATEGY, 1, clearSettings);
                // The marker is dropped from the encrypted transaction; the plain preferences are
                // left unchanged.
                transaction.remove(KEY_IS_INITIALIZED);

                putInt(transaction, "vsm.ca.lupopt", -1, clearSettings);
                putBoolean(transaction, "vsm.ca.can.use", false, clearSettings);
                putBoolean(transaction, "vsm.ca.force.use", false, clearSettings);
                putString(transaction, "vsm.ca.ss.ur", "", clearSettings);
                putString(transaction, "vsm.ca.ss.app.kk", "", clearSettings);
                putString(transaction, "vsm.ca.ss.shared.kk", "", clearSettings);

                putString(transaction, "vsm.ca.bt.ss.ur", "", clearSettings);
                putString(transaction, "vsm.ca.bt.ss.app.kk", "", clearSettings);
                putString(transaction, "vsm.ca.bt.ss.shared.kk", "", clearSettings);
                putBoolean(transaction, "vsm.ca.bt.can.use", false, clearSettings);
                putBoolean(transaction, "vsm.ca.bt.user.approval", false, clearSettings);

            } else if (4 == version) {
                // For version 4, the eleven vsm.ca keys are written straight to fixed defaults,
                // overwriting any existing value rather than reading it back.
                transaction.putInt("vsm.ca.lupopt", -1);
                transaction.putBoolean("vsm.ca.can.use", false);
                transaction.putBoolean("vsm.ca.force.use", false);
                transaction.putString("vsm.ca.ss.ur", "");
                transaction.putString("vsm.ca.ss.app.kk", "");
                transaction.putString("vsm.ca.ss.shared.kk", "");

                transaction.putString("vsm.ca.bt.ss.ur", "");
                transaction.putString("vsm.ca.bt.ss.app.kk", "");
                transaction.putString("vsm.ca.bt.ss.shared.kk", "");
                transaction.putBoolean("vsm.ca.bt.can.use", false);
                transaction.putBoolean("vsm.ca.bt.user.approval", false);

            } else if (5 == version) {
                // Version 5 gets only the five vsm.ca.bt keys. Any other differing version, such
                // as 7, matches no branch and only has its number rewritten to VERSION.
                transaction.putString("vsm.ca.bt.ss.ur", "");
                transaction.putString("vsm.ca.bt.ss.app.kk", "");
                transaction.putString("vsm.ca.bt.ss.shared.kk", "");
                transaction.putBoolean("vsm.ca.bt.can.use", false);
                transaction.putBoolean("vsm.ca.bt.user.approval", false);
            }
            // The new version number is written in the same transaction as the defaults and is
            // committed together with them.
            transaction.putInt(KEY_VERSION, VERSION);
            transaction.commit();
        }
        // Runs whether or not a migration happened, so each construction resets these eight
        // in-memory values to an affid of "0" and blank server strings.
        mSecurityData.put(KEY_AFFID, "0");
        mSecurityData.put(KEY_CLOUD_SERVER_URL, "");
        mSecurityData.put(KEY_CLOUD_SERVER_KEY, "");
        mSecurityData.put(KEY_CLOUD_SERVER_AUTH_KEY, "");
        mSecurityData.put(KEY_CLOUD_SERVER_API_VERSION, "");
        mSecurityData.put(KEY_CLOUD_SERVER_API_VERSION_VALUE, "");
        mSecurityData.put(KEY_CLOUD_SERVER_API_NAME, "");
        mSecurityData.put(KEY_CLOUD_SERVER_API_NAME_VALUE, "");
    }

    private void notifyObserver(String key, Object value) {
        for (final PropertyObserver observer : mObservers) {
            observer.onPropertyChanged(key, value);
        }
    }

    /**
     * Writes pref's current value for key, or value when pref lacks it. pref is the migration
     * source, which may differ from the store the transaction writes to.
     */
    private void putBoolean(SettingsStorage.Transaction transaction, String key, boolean value, PreferencesSettings pref) {
        transaction.putBoolean(key, pref.getBoolean(key, value));
    }

    private void putInt(SettingsStorage.Transaction transaction, String key, int value, PreferencesSettings pref) {
        transaction.putInt(key, pref.getInt(key, value));
    }

    private void putString(SettingsStorage.Transaction transaction, String key, String value, PreferencesSettings pref) {
        transaction.putString(key, pref.getString(key, value));
    }

    /**
     * get inner server config
     */
    public String getInnerString(String key) throws IllegalArgumentException {
        // Map entries take priority over stored ones; any other key is read from the encrypted
        // store with a null default.
        checkContains(key);
        if (mSecurityData.containsKey(key)) {
            return mSecurityData.get(key);
        } else {
            return mEncSettings.getString(key, null);
        }
    }

    /**
     * Ignores an observer already in the list, compared with equals, so each registered observer
     * gets one callback per write.
     */
    public void registerPropertyChangeListener(final PropertyObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }


    /**
     * Commits the single value first and only then notifies observers, passing the boxed value.
     */
    @Override
    public void setBoolean(String key, boolean value) throws IllegalArgumentException {
        checkContains(key);
        checkReadOnly(key);
        mEncSettings.transaction().putBoolean(key, value).commit();
        notifyObserver(key, value);
    }

    /**
     * Unlike setBoolean, this skips checkContains, so it can add a key the store did not hold.
     * setLong and setString behave the same way.
     */
    @Override
    public void setInt(String key, int value) throws IllegalArgumentException {
        checkReadOnly(key);
        mEncSettings.transaction().putInt(key, value).commit();
        notifyObserver(key, value);
    }

    @Override
    public void setLong(String key, long value) throws IllegalArgumentException {
        checkReadOnly(key);
        mEncSettings.transaction().putLong(key, value).commit();
        notifyObserver(key, value);
    }

    @Override
    public void setString(String key, String value) throws IllegalArgumentException {
        checkReadOnly(key);
        // Keys in the in-memory map are updated only there and never reach the encrypted store;
        // observers are notified in both cases.
        if (mSecurityData.containsKey(key)) {
            mSecurityData.put(key, value);
        } else {
            mEncSettings.transaction().putString(key, value).commit();
        }
        notifyObserver(key, value);
    }

    /**
     * Removes one matching entry, compared with equals; an observer that was never registered is
     * ignored.
     */
    public void unregisterPropertyChangeListener(final PropertyObserver observer) {
        mObservers.remove(observer);
    }
}
