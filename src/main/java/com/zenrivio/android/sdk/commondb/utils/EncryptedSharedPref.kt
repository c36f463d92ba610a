/*
 * Stores typed key/value pairs in an encrypted preferences file keyed by an AES-256 GCM master
 * key, and falls back to a plain private preferences file when the encrypted one cannot be opened.
 * Every save and load goes through getPrefs, which builds the store anew on each call, so no
 * preferences instance is cached or shared between calls. The two stores use different file names,
 * so a value written while falling back is not read once encryption succeeds again.
 */
package com.zenrivio.android.sdk.commondb.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.fullstory.FS

class EncryptedSharedPref(private val mContext: Context) {
    companion object {
        private const val SECURE_SHARED_PREFERENCES = "com.zenrivio.android.common.prefs.secure"
        private const val SHARED_PREFERENCES = "com.zenrivio.android.common.prefs"
    }

    fun save(key: String, value: Boolean) {
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // result or error comes back to the caller.
        getPrefs().edit().putBoolean(key, value).apply()
    }

    fun save(key: String, value: String?) {
        // A null value passed to putString removes the key rather than storing an empty entry.
        getPrefs().edit().putString(key, value).apply()
    }

    fun save(key: String, value: Int) {
        getPrefs().edit().putInt(key, value).apply()
    }

    fun save(key: String, value: Long) {
        getPrefs().edit().putLong(key, value).apply()
    }

    fun save(key: String, value: Float) {
        getPrefs().edit().putFloat(key, value).apply()
    }

    /**
     * Any exception while building the master key or opening the encrypted file, not only a
     * missing keystore, sends the call to the plaintext store.
     */
    fun getPrefs(): SharedPreferences {
        var prefs: SharedPreferences
        try {
            val masterKey = MasterKey.Builder(mContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            prefs = EncryptedSharedPreferences.create(
                mContext,
                SECURE_SHARED_PREFERENCES, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (ex: Exception) {
            // Encrypted storage unavailable: fall back to plain preferences
            FS.log_e("EncryptedSharedPrefs", "Getting Encryption Storage failed: $ex, plaintext fallback")
            prefs = mContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        }
        return prefs
    }

    /**
     * The reified type picks the getter. A primitive default that is null or of another type is
     * replaced by -1, false, -1.0f or -1L, so load<Int>("k") with no stored value returns -1, not
     * null. Any type besides the five shown throws UnsupportedOperationException.
     */
    inline fun <reified T> load(key: String, defaultValue: T? = null): T? {
        return when (T::class) {
            String::class -> {
                getPrefs().getString(key, defaultValue as? String) as T?
            }
            Int::class -> {
                getPrefs().getInt(key, defaultValue as? Int ?: -1) as T?
            }
            Boolean::class -> {
                getPrefs().getBoolean(key, defaultValue as? Boolean ?: false) as T?
            }
            Float::class -> {
                getPrefs().getFloat(key, defaultValue as? Float ?: -1.0f) as T?
            }
            Long::class -> {
                getPrefs().getLong(key, defaultValue as? Long ?: -1L) as T?
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
