package com.zenrivio.wifi.safelist.data

import android.content.Context
import com.google.gson.Gson

/** Keeps the Wi-Fi safelist (one entry per ssid) in the app's preferences. */
class SafelistDao(context: Context) {
    private val prefs = context.getSharedPreferences("wifi_safelist", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getSafelistInfo(ssid: String): SafelistInfo? =
        prefs.getString(ssid, null)?.let { gson.fromJson(it, SafelistInfo::class.java) }

    fun insertAll(vararg infos: SafelistInfo) {
        val editor = prefs.edit()
        infos.forEach { editor.putString(it.ssid, gson.toJson(it)) }
        editor.apply()
    }

    fun deleteAll() {
        prefs.edit().clear().apply()
    }
}
