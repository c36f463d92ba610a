package com.zenrivio.safewifi.ui.storage

import android.content.Context
import android.content.SharedPreferences
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.OnDataChangeListener

/**
 * The last Wi-Fi scan the dashboard card shows: when, which network, which result type. Every
 * instance reads the same preference file, so a listener registered on one instance hears the
 * saves made through any other; it is told the changed key and its new value.
 */
class WifiStateManagerImpl(context: Context) : DataChangeListenerHandler {
    private val prefs = context.getSharedPreferences("wifi_state", Context.MODE_PRIVATE)

    // SharedPreferences keeps its listeners weakly, so the wrappers are held here.
    private val prefListeners = HashMap<OnDataChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    fun saveLastScanTime(time: Long) = prefs.edit().putLong(KEY_TIME, time).apply()
    fun getLastScanTime(): Long = prefs.getLong(KEY_TIME, 0L)
    fun saveLastScanSSID(ssid: String) = prefs.edit().putString(KEY_SSID, ssid).apply()
    fun getLastScanSSID(): String = prefs.getString(KEY_SSID, "") ?: ""
    fun saveLastScanType(type: Int) = prefs.edit().putInt(KEY_TYPE, type).apply()
    fun getLastScanType(): Int = prefs.getInt(KEY_TYPE, 0)

    override fun register(listener: OnDataChangeListener) {
        if (prefListeners.containsKey(listener)) return
        val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            val value = key?.let { sharedPreferences.all[it] }
            if (value != null) listener.onDataChanged(mapOf(key to value))
        }
        prefListeners[listener] = prefListener
        prefs.registerOnSharedPreferenceChangeListener(prefListener)
    }

    override fun unregister(listener: OnDataChangeListener) {
        prefListeners.remove(listener)?.let { prefs.unregisterOnSharedPreferenceChangeListener(it) }
    }

    companion object {
        private const val KEY_TIME = "key_last_scan_time"
        private const val KEY_SSID = "key_last_scan_ssid"
        private const val KEY_TYPE = "key_last_scan_type"
    }
}
