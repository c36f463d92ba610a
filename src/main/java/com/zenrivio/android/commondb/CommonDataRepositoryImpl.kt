package com.zenrivio.android.commondb

import com.zenrivio.android.sdk.commondb.CommonDataRepository
import com.zenrivio.android.sdk.commondb.utils.EncryptedSharedPref

/**
 * Key-value data of the modules in the encrypted shared preferences. A value never stored reads
 * as null; the database expirations default to 1, so both databases are allowed until disabled.
 */
internal class CommonDataRepositoryImpl(private val prefs: EncryptedSharedPref) : CommonDataRepository {

    private fun has(key: String) = prefs.getPrefs().contains(key)

    override fun getString(key: String): String? = if (has(key)) prefs.load<String>(key) else null
    override fun getInt(key: String): Int? = if (has(key)) prefs.load<Int>(key) else null
    override fun getLong(key: String): Long? = if (has(key)) prefs.load<Long>(key) else null
    override fun getBoolean(key: String): Boolean? = if (has(key)) prefs.load<Boolean>(key) else null

    override fun persistString(key: String, value: String) = prefs.save(key, value)
    override fun persistInt(key: String, value: Int) = prefs.save(key, value)
    override fun persistLong(key: String, value: Long) = prefs.save(key, value)
    override fun persistBoolean(key: String, value: Boolean) = prefs.save(key, value)

    override fun setWifiDatabaseExpiration(duration: Int) = persistInt(KEY_WIFI_DB_EXPIRATION, duration)
    override fun setVsmDatabaseExpiration(duration: Int) = persistInt(KEY_VSM_DB_EXPIRATION, duration)
    override fun getWifiDatabaseExpiration(): Int = getInt(KEY_WIFI_DB_EXPIRATION) ?: 1
    override fun getVsmDatabaseExpiration(): Int = getInt(KEY_VSM_DB_EXPIRATION) ?: 1

    override fun getWifiAutoScanStatus(): Boolean? = getBoolean(KEY_WIFI_AUTO_SCAN)
    override fun setWifiAutoScanStatus(status: Boolean) = persistBoolean(KEY_WIFI_AUTO_SCAN, status)
    override fun getLastScanTime(): Long? = getLong(KEY_LAST_SCAN_TIME)
    override fun setLastScanTime(millis: Long) = persistLong(KEY_LAST_SCAN_TIME, millis)
    override fun getScannedCount(): Int? = getInt(KEY_SCANNED_COUNT)
    override fun setScannedCount(count: Int) = persistInt(KEY_SCANNED_COUNT, count)

    private companion object {
        const val KEY_WIFI_DB_EXPIRATION = "wifi_db_expiration"
        const val KEY_VSM_DB_EXPIRATION = "vsm_db_expiration"
        const val KEY_WIFI_AUTO_SCAN = "wifi_auto_scan_status"
        const val KEY_LAST_SCAN_TIME = "wifi_last_scan_time"
        const val KEY_SCANNED_COUNT = "wifi_scanned_count"
    }
}
