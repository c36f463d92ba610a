package com.zenrivio.safewifi.ui.database

import android.content.Context
import com.google.gson.Gson

/** Keeps, per bssid, when the secure-network notification was last shown. */
class WifiDBManager(context: Context) {
    private val prefs = context.getSharedPreferences("wifi_items", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun get(bssid: String): WifiItems? =
        prefs.getString(bssid, null)?.let { gson.fromJson(it, WifiItems::class.java) }

    fun setWifiDetails(item: WifiItems) {
        prefs.edit().putString(item.bssid, gson.toJson(item)).apply()
    }

    fun getFirstConnectShownTime(bssid: String): Long? = get(bssid)?.displayTime

    fun updateItem(displayTime: Long, bssid: String) {
        get(bssid)?.let { setWifiDetails(it.copy(displayTime = displayTime, timeStamp = System.currentTimeMillis())) }
    }
}
