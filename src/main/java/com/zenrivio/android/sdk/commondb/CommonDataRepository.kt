package com.zenrivio.android.sdk.commondb

import androidx.annotation.Keep

/**
 * Interface to access persisted data.
 *
 * This interface holds all key-value pairs stored by other Android modules.
 * Modules can use this interface to persist any key-value pair.
 *
 */
@Keep
interface CommonDataRepository {
    /**
     * Get a persisted String value associated with the key.
     * @param key The key to whose value is expected.
     *
     * @return the value associated with the key or null if it doesn't exist.
     *
     * @see persistString
     */
    fun getString(key: String): String?

    /**
     * Get a persisted Int value associated with the key.
     * @param key The key to whose value is expected.
     *
     * @return the value associated with the key or null if it doesn't exist.
     *
     * @see persistInt
     */
    fun getInt(key: String): Int?

    /**
     * Get a persisted Long value associated with the key.
     * @param key The key to whose value is expected.
     *
     * @return the value associated with the key or null if it doesn't exist.
     *
     * @see persistLong
     */
    fun getLong(key: String): Long?

    /**
     * Get a persisted Boolean value associated with the key.
     * @param key The key to whose value is expected.
     *
     * @return the value associated with the key or null if it doesn't exist.
     *
     * @see persistBoolean
     */
    fun getBoolean(key: String): Boolean?

    /**
     * Persist a String value associated with the key.
     * @param key The key to store the value in.
     * @param value The value to be associated with the key.
     *
     * If the key exists, the old value will be replaced with the new value.
     * @see getString
     */
    fun persistString(key: String, value: String)

    /**
     * Persist an Int value associated with the key.
     * @param key The key to store the value in.
     * @param value The value to be associated with the key.
     *
     * If the key exists, the old value will be replaced with the new value.
     * @see getInt
     */
    fun persistInt(key: String, value: Int)

    /**
     * Persist a Long value associated with the key.
     * @param key The key to store the value in.
     * @param value The value to be associated with the key.
     *
     * If the key exists, the old value will be replaced with the new value.
     * @see getLong
     */
    fun persistLong(key: String, value: Long)

    /**
     * Persist a Boolean value associated with the key.
     * @param key The key to store the value in.
     * @param value The value to be associated with the key.
     *
     * If the key exists, the old value will be replaced with the new value.
     * @see getBoolean
     */
    fun persistBoolean(key: String, value: Boolean)
    
    
    
    /**
     * Check if wifi is allowed
     *
     * @return true if the wifi database expiration is greater than zero
     */
    fun isWifiDatabaseAllowed(): Boolean {
        // Any positive expiration counts as allowed, so zero and negative values both mean not
        // allowed. Implementations only store the Int, and this default method reads it.
        return getWifiDatabaseExpiration() > 0
    }

    /**
     * Check if vsm is allowed
     *
     * @return true if the vsm database expiration is greater than zero
     */
    fun isVsmDatabaseAllowed(): Boolean {
        // Same rule as for wifi: the VSM database is allowed only while its stored expiration is
        // above zero.
        return getVsmDatabaseExpiration() > 0
    }

    /**
     * Allow wifi by setting the wifi database expiration to 1
     *
     */
    fun enableWifiDatabase() {
        // 1 is the smallest value isWifiDatabaseAllowed accepts. If a longer expiration was set
        // before, this call passes 1 in its place.
        setWifiDatabaseExpiration(1)
    }

    /**
     * Allow vsm by setting the vsm database expiration to 1
     *
     */
    fun enableVsmDatabase() {
        // Passes 1, the smallest value isVsmDatabaseAllowed accepts, even when a longer VSM
        // expiration was set before.
        setVsmDatabaseExpiration(1)
    }


    /**
     * Disable wifi by setting the wifi database expiration to 0
     *
     */
    fun disableWifiDatabase() {
        // Writing 0 is enough to make isWifiDatabaseAllowed return false, because the check is
        // strictly greater than zero.
        setWifiDatabaseExpiration(0)
    }

    /**
     * Disable vsm by setting the vsm database expiration to 0
     *
     */
    fun disableVsmDatabase() {
        // Writing 0 makes isVsmDatabaseAllowed return false until a positive expiration is set
        // again.
        setVsmDatabaseExpiration(0)
    }
    
    
    
    /**
     * Sets the wifi database expiration
     *
     */
    fun setWifiDatabaseExpiration(duration: Int)

    /**
     * Sets the vsm database expiration
     *
     */
    fun setVsmDatabaseExpiration(duration: Int)

    /**
     * returns the wifi database expiration
     *
     */
    fun getWifiDatabaseExpiration(): Int

    /**
     * returns the vsm database expiration
     *
     */
    fun getVsmDatabaseExpiration(): Int


    /**
     * Check if auto scan for Nearby Wifi scan is on or off
     *
     */
    fun getWifiAutoScanStatus(): Boolean?

    /**
     * setWifiAutoScanStatus for Nearby Wifi scan which is true or false
     *
     */
    fun setWifiAutoScanStatus(status: Boolean)

    /**
     * getLastScanTime for Nearby Wifi scan which is Long
     *
     */
    fun getLastScanTime(): Long?

    /**
     * setLastScanTime for Nearby Wifi scan which is Long
     *
     */
    fun setLastScanTime(millis: Long)

    /**
     * getScannedCount for Nearby Wifi scan which is int
     *
     */
    fun getScannedCount(): Int?

    /**
     * setScannedCount for Nearby Wifi scan which is int
     *
     */
    fun setScannedCount(count: Int)
}
