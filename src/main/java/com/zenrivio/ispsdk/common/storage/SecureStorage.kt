/*
 * Keeps three strings in an encrypted preferences file: the OTP verified access token, the service
 * discovery response and its TTL. Keys are encrypted with AES256-SIV and values with AES256-GCM,
 * under a master key held in the Android Keystore. Each instance opens the key and the file when
 * it is constructed. Getters return null for any entry that was never saved.
 */
package com.zenrivio.ispsdk.common.storage

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

internal class SecureStorage(val context: Context) {

    /**
     * Encrypted storage for the OTP verified access token and the
     * CSP service discovery response and its TTL.
     */

    companion object {
        private val FILE_NAME = "isp_sdk_storage"
        private val OTP_VERIFIED_ACCESS_TOKEN= "OTP_VERIFIED_ACCESS_TOKEN"
        private val CSP_SERVICE_DISCOVERY_TTL = "CSP_SERVICE_DISCOVERY_TTL"
        private val CSP_SERVICE_DISCOVERY_RESPONSE = "CSP_SERVICE_DISCOVERY_RESPONSE"
    }

    val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    /**
     * getOrCreate returns the existing alias when the key already exists. This lets every new
     * instance decrypt data that earlier instances saved.
     */
    val mainKeyAlias: String = MasterKeys.getOrCreate(keyGenParameterSpec)
    /**
     * Properties initialize in declaration order, so mainKeyAlias must be declared above this
     * line.
     */
    val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
            FILE_NAME,
            mainKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    fun getCSPServiceDiscovery(): String? {
        return sharedPreferences.getString(CSP_SERVICE_DISCOVERY_RESPONSE,null)
    }

    fun getCSPServiceDiscoveryTTL(): String? {
        // The TTL is stored as text, and callers must parse it themselves.
        return sharedPreferences.getString(CSP_SERVICE_DISCOVERY_TTL,null)
    }

    fun getToken(): String? {
        return sharedPreferences.getString(OTP_VERIFIED_ACCESS_TOKEN ,null)
    }

    fun saveCSPServiceDiscovery(response: String) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so no
        // failure is reported here.
        sharedPreferences.edit().putString(CSP_SERVICE_DISCOVERY_RESPONSE, response).apply()
    }

    fun saveCSPServiceDiscoveryTTL(ttl: String) {
        sharedPreferences.edit().putString(CSP_SERVICE_DISCOVERY_TTL, ttl).apply()
    }

    fun saveToken(token: String) {
        sharedPreferences.edit().putString(OTP_VERIFIED_ACCESS_TOKEN, token).apply()
    }

}
