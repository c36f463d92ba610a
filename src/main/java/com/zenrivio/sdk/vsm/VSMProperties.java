package com.zenrivio.sdk.vsm;

import com.zenrivio.mcs.engine.McsEnv;

/**
 * Defines set of core methods for setting and retrieving VSM-SDK attributes like
 * {@link String}, {@link Integer}, {@link Long} and {@link Boolean}.
 */
public interface VSMProperties {

    // VSM module properties
    String KEY_DISABLE_AUTOTELEMETRY = "mcs.disable_autotelemetry";
    /**
     * Keys are matched as exact strings, so changing a value here orphans anything stored under
     * the old one.
     */
    String KEY_MCS_VERSION = "com.zenrivio.vsm.mcs_version";
    String KEY_DAT_VERSION = "com.zenrivio.vsm.dat_version";
    String KEY_UNIFIED_VERSION = "com.zenrivio.vsm.unified_version";
    String KEY_CLOUD_SCAN_CONNECT_TIMEOUT = "com.zenrivio.vsm.cloud.connect.timeout";
    String KEY_MCS_UPDATE_CONNECT_TIMEOUT = "com.zenrivio.vsm.mcs.update.connect.timeout";

    /**
     * Unlike the other keys, these have no dotted namespace prefix and must be used exactly as
     * written.
     */
    String KEY_OAS_FILE_SCAN_WATCH_PATH = "oas_file_scan_watch_path";
    String KEY_OAS_FILE_SCAN_SS_INTERVAL = "oas_file_scan_ss_interval";
    String KEY_OAS_FILE_SCAN_SS_THRESHOLD = "oas_file_scan_ss_threshold";

    // CAVE configuration
    String KEY_CAN_USE_CAVE = "vsm.ca.can.use";
    /**
     * Each CAVE Bounty key mirrors a CAVE key with ".bt" inserted after "vsm.ca", for example
     * "vsm.ca.ss.ur" and "vsm.ca.bt.ss.ur".
     */
    String KEY_CAN_USE_CAVE_BOUNTY = "vsm.ca.bt.can.use";
    String KEY_FORCE_USE_CAVE = "vsm.ca.force.use";
    /**
     * CAVE and CAVE Bounty each have their own server URL, app key and shared key entries.
     */
    String KEY_CAVE_SERVER_URL = "vsm.ca.ss.ur";
    String KEY_CAVE_BOUNTY_SERVER_URL = "vsm.ca.bt.ss.ur";
    String KEY_CAVE_SERVER_APP_KEY = "vsm.ca.ss.app.kk";
    String KEY_CAVE_SERVER_SHARED_KEY = "vsm.ca.ss.shared.kk";
    String KEY_CAVE_BOUNTY_SERVER_APP_KEY = "vsm.ca.bt.ss.app.kk";
    String KEY_CAVE_BOUNTY_SERVER_SHARED_KEY = "vsm.ca.bt.ss.shared.kk";
    /**
     * Applies only to CAVE Bounty; plain CAVE has no matching key.
     */
    String KEY_CAVE_BOUNTY_USER_APPROVAL = "vsm.ca.bt.user.approval";

    /**
     * Lookup optimization for CAVE engine and CAVE Bounty engine.
     */
    String KEY_CAVE_LOOKUP_OPTIMIZATION = "vsm.ca.lupopt";

    /**
     * All possible values for lookup optimization (i.e. possible values of KEY_CAVE_LOOKUP_OPTIMIZATION)
     */
    int CAVE_LOOKUP_OPTIMIZATION_NONE = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_NONE.getMcsEngineMappedValue();
    /**
     * These values come from McsEnv at run time, so they are not compile-time constants and cannot
     * be used as switch case labels. Store one of them as an int under
     * KEY_CAVE_LOOKUP_OPTIMIZATION.
     */
    int CAVE_LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS.getMcsEngineMappedValue();
    int CAVE_LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS.getMcsEngineMappedValue();

    // Cloud configuration
    String KEY_CLOUD_TTL_FOR_SAFE_APP = "cloud.ttl_for_safe_app";
    String KEY_CLOUD_TTL_FOR_UNKNOWN_APP = "cloud.ttl_for_unknown_app";
    String KEY_CLOUD_ENHANCE_SCAN = "cloud.enhance_scan_api";

    String KEY_INSTANCE_ID = "mcs.instance_id";
    /**
     * This is a key even though it lacks the KEY_ prefix; it shares the "mcs." namespace with
     * KEY_INSTANCE_ID and KEY_DISABLE_AUTOTELEMETRY.
     */
    String ENABLE_SIGNATURE_TELEMETRY = "mcs.enable_signature_telemetry";

    /**
     * Returns Boolean value for a key. Throws IllegalArgumentException if does not exist.
     *
     * @param key key whose associated Boolean value to be returned.
     * @return Boolean value
     * @exception IllegalArgumentException if key not found.
     * @deprecated
     */
    @Deprecated
    boolean getBoolean(String key) throws IllegalArgumentException;

    /**
     * Returns Boolean value for a key. Returns the default value if key does not exist.
     *
     * @param key key whose associated Boolean value to be returned.
     * @param defValue default value to be returned.
     * @return Boolean value
     * @exception IllegalArgumentException on invalid key.
     */
    boolean getBoolean(String key, boolean defValue) throws IllegalArgumentException;

    /**
     * Returns Integer value for a key. Throws IllegalArgumentException if does not exist.
     *
     * @param key key whose associated Integer value to be returned.
     * @return Integer value
     * @exception IllegalArgumentException if key not found.
     * @deprecated
     */
    @Deprecated
    int getInt(String key) throws IllegalArgumentException;

    /**
     * Returns Integer value for a key. Returns the default value if key does not exist.
     *
     * @param key key whose associated Integer value to be returned.
     * @param defValue default value to be returned.
     * @return Integer value
     * @exception IllegalArgumentException on invalid key.
     */
    int getInt(String key, int defValue) throws IllegalArgumentException;

    /**
     * Returns Long value for a key. Throws IllegalArgumentException if does not exist.
     *
     * @param key key whose associated Long value to be returned.
     * @return Long value
     * @exception IllegalArgumentException if key not found.
     * @deprecated
     */
    @Deprecated
    long getLong(String key) throws IllegalArgumentException;

    /**
     * Returns Long value for a key. Returns the default value if key does not exist.
     *
     * @param key key whose associated Long value to be returned.
     * @param defValue default value to be returned.
     * @return Long value
     * @exception IllegalArgumentException on invalid key.
     */
    long getLong(String key, long defValue) throws IllegalArgumentException;

    /**
     * Returns String value for a key. Throws IllegalArgumentException if does not exist.
     *
     * @param key key whose associated String value to be returned.
     * @return String value
     * @exception IllegalArgumentException if key not found.
     * @deprecated
     */
    @Deprecated
    String getString(String key) throws IllegalArgumentException;

    /**
     * Returns String value for a key. Returns the default value if key does not exist.
     *
     * @param key key whose associated String value to be returned
     * @param defValue default value to be returned
     * @return {@link String}
     * @exception IllegalArgumentException on invalid key.
     */
    String getString(String key, String defValue) throws IllegalArgumentException;

    /**
     * Sets Boolean value against a key. Creates a new one if the key does not exist.
     *
     * @param key key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @exception IllegalArgumentException on invalid key value.
     */
    void setBoolean(String key, boolean value) throws IllegalArgumentException;

    /**
     * Sets Integer value against a key. Creates a new one if the key does not exist.
     *
     * @param key key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @exception IllegalArgumentException on invalid key value.
     */
    void setInt(String key, int value) throws IllegalArgumentException;

    /**
     * Sets Long value against a key. Creates a new one if the key does not exist.
     *
     * @param key key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @exception IllegalArgumentException on invalid key value.
     */
    void setLong(String key, long value) throws IllegalArgumentException;

    /**
     * Sets String value against a key. Creates a new one if the key does not exist.
     *
     * @param key key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @exception IllegalArgumentException on invalid key value.
     */
    void setString(String key, String value) throws IllegalArgumentException;
}
