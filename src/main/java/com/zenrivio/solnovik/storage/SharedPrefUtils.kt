package com.zenrivio.solnovik.storage

import android.content.Context
import android.content.SharedPreferences

/** Plain preferences of the analytics SDK (flags and times, nothing secret). */
object SharedPrefUtils {
    private const val PREFS_NAME = "com.zenrivio.solnovik.prefs"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        prefs(context).getBoolean(key, default)

    fun setBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getLong(context: Context, key: String, default: Long): Long = prefs(context).getLong(key, default)

    fun setLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }
}
