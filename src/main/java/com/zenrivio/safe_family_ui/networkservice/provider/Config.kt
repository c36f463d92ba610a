package com.zenrivio.safe_family_ui.networkservice.provider

/**
 * Keys of the url values read from config.
 */
enum class Config {
    /**
     * The constant's name is the key looked up in ConfigManager, so renaming it changes which
     * value is read.
     */
    EINSTEIN_BASE_URL
}
