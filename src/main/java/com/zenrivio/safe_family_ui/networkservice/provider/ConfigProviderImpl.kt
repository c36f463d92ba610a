/*
 * Reads endpoint and key strings from ConfigManager, using each enum constant's name as the lookup
 * key and an empty string as the default when the key is absent.
 */
package com.zenrivio.safe_family_ui.networkservice.provider

import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.usermanagement.providers.ConfigProviderImpl.Config as UserManagementConfig
import javax.inject.Inject

/**
 * Reads url and api key values from config.
 */
class ConfigProviderImpl @Inject constructor(private val configManager: ConfigManager) : ConfigProvider {
    private fun getConfigValue(config: UserManagementConfig) =
        configManager.getString(config.name, "")

    /**
     * A slash is always appended, so callers get a base url ending in "/" whatever value is
     * stored.
     */
    override fun getParentalControlsBaseUrl() = configManager.getString(Config.EINSTEIN_BASE_URL.name, "") + "/"
    override fun getDeleteAccountApiKey() = getConfigValue(UserManagementConfig.DELETE_ACCOUNT_API_KEY)
    override fun getDeleteAccountUrl() = getConfigValue(UserManagementConfig.DELETE_ACCOUNT_URL)
}
