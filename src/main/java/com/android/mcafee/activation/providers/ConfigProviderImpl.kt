package com.android.mcafee.activation.providers

import com.android.mcafee.providers.ConfigManager

class ConfigProviderImpl(private val configManager: ConfigManager) : ConfigProvider {
    override val einsteinUrl: String?
        get() = configManager.getString("EINSTEIN_BASE_URL", "").trimEnd('/') + "/"
}
