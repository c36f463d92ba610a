package com.android.mcafee.usermanagement.providers

import com.android.mcafee.providers.ConfigManager
import javax.inject.Inject

/** Reads the user-management service values from config. */
class ConfigProviderImpl @Inject constructor(private val configManager: ConfigManager) {

    fun getDeleteAccountApiKey(): String = configManager.getString(Config.DELETE_ACCOUNT_API_KEY.name, "")

    fun getDeleteAccountUrl(): String = configManager.getString(Config.DELETE_ACCOUNT_URL.name, "")

    /** Config keys; the constant's name is the key looked up in ConfigManager. */
    enum class Config {
        DELETE_ACCOUNT_API_KEY,
        DELETE_ACCOUNT_URL
    }
}
