package com.zenrivio.solnovik.api.store

import android.content.Context
import com.zenrivio.solnovik.AnalyticsContext

/** The user attributes last sent, kept in the SDK's preferences. */
class UserAttributesStorage {
    private fun prefs() = AnalyticsContext.getInstance().context
        .getSharedPreferences("user.attribute.store", Context.MODE_PRIVATE)

    fun getStore(): Map<String, String> =
        prefs().all.mapNotNull { (k, v) -> (v as? String)?.let { k to it } }.toMap(HashMap())

    fun set(dict: java.util.HashMap<String, String>) {
        val editor = prefs().edit()
        for ((key, value) in dict) editor.putString(key, value)
        editor.apply()
    }

    fun clearStore() {
        prefs().edit().clear().apply()
    }
}
