package com.zenrivio.safewifi.ui.storage

import android.content.Context

/** The last Wi-Fi scan the dashboard card shows: when, which network, which result type. */
class WifiStateManagerImpl(context: Context) {
    private val prefs = context.getSharedPreferences("wifi_state", Context.MODE_PRIVATE)

    fun saveLastScanTime(time: Long) = prefs.edit().putLong(KEY_TIME, time).apply()
    fun getLastScanTime(): Long = prefs.getLong(KEY_TIME, 0L)
    fun saveLastScanSSID(ssid: String) = prefs.edit().putString(KEY_SSID, ssid).apply()
    fun getLastScanSSID(): String = prefs.getString(KEY_SSID, "") ?: ""
    fun saveLastScanType(type: Int) = prefs.edit().putInt(KEY_TYPE, type).apply()
    fun getLastScanType(): Int = prefs.getInt(KEY_TYPE, 0)

    companion object {
        private const val KEY_TIME = "last_wifi_scan_time"
        private const val KEY_SSID = "last_wifi_scan_ssid"
        private const val KEY_TYPE = "last_wifi_scan_type"
    }
}
