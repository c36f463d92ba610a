package com.zenrivio.oauth.providers

import com.android.mcafee.providers.ConfigManager

/** Reads the Einstein base url from the app's config (build_config: EINSTEIN_BASE_URL). */
class OauthConfigProviderImpl(private val configManager: ConfigManager) : OauthConfigProvider {
    override val einsteinURL: String
        get() = configManager.getString("EINSTEIN_BASE_URL", "").trimEnd('/') + "/"
}
