package com.zenrivio.solnovik.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Preferences holding the SDK's keys and ids, encrypted; like the app's EncryptedSharedPref, it
 * falls back to a private plain file when the encrypted store cannot be created.
 */
object EncryptedSharedPrefUtils {
    private const val PREFS_NAME = "com.zenrivio.solnovik.prefs.secure"

    private fun prefs(context: Context): SharedPreferences = try {
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(
            context, PREFS_NAME, masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        Log.w("EncryptedSharedPrefUtils", "Encrypted storage unavailable, plain fallback: $e")
        context.getSharedPreferences("$PREFS_NAME.plain", Context.MODE_PRIVATE)
    }

    fun getAll(context: Context): MutableMap<String, *> = prefs(context).all

    fun getString(context: Context, key: String, default: String): String =
        prefs(context).getString(key, default) ?: default

    fun setString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun setInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun setBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun setLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }
}
