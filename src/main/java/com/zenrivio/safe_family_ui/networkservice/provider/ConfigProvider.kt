package com.zenrivio.safe_family_ui.networkservice.provider

/**
 * Provides url and api key values from config.
 */
interface ConfigProvider {
    /**
     * The base url returned by the shown implementation ends with a trailing slash.
     */
    fun getParentalControlsBaseUrl(): String
    fun getDeleteAccountApiKey(): String
    fun getDeleteAccountUrl(): String
}
