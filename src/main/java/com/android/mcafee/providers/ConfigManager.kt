/*
 * Copies the bundled raw config file into encrypted preferences and reads typed values back by
 * ProductConfig name and default. loadConfig chooses between a full load, which writes every item,
 * and an upgrade pass, which keeps stored values unless an item may overwrite them. After either
 * pass the build's version code is stored, so a later upgrade pass for the same or an older
 * version returns early. The typed getters parse the ProductConfig default string, and only
 * getFloat falls back when that parsing fails.
 */
package com.android.mcafee.providers

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.android.fw.config.parser.ConfigFileParserFactory
import com.android.fw.config.parser.ConfigIterator
import com.android.fw.storage.state.impl.StateManagerImpl
import com.android.mcafee.framework.R
import com.android.mcafee.productsettings.ProductConfig
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.storage.EncryptedPreferencesSettings
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ConfigManager @Inject constructor(
    val application: Application,
    settingsStorage: EncryptedPreferencesSettings
) : StateManagerImpl(settingsStorage) {

    fun getBoolean(productConfig: ProductConfig) = getBoolean(productConfig.configName, productConfig.configDefValue.toBoolean())
    fun getFloat(productConfig: ProductConfig) = getFloat(productConfig.configName, productConfig.configDefValue.toFloatOrNull() ?: 0.0f)
    fun getInt(productConfig: ProductConfig) = getInt(productConfig.configName, productConfig.configDefValue.toInt())
    fun getLong(productConfig: ProductConfig) = getLong(productConfig.configName, productConfig.configDefValue.toLong())
    fun getString(productConfig: ProductConfig) = getString(productConfig.configName, productConfig.configDefValue)

    // Version code this build's bundled config belongs to
    private fun getAppVersionCode() = 616600068L

    companion object {
        const val KEY_APP_VERSION_CODE = "App_Version_Code"

        const val TYPE_STRING = "STRING"
        const val TYPE_INTEGER = "INTEGER"
        const val TYPE_LONG = "LONG"
        const val TYPE_FLOAT = "FLOAT"
        const val TYPE_BOOLEAN = "BOOLEAN"
    }

    /**
     * Reads R.bool.is_config_encrypted to pick the parser source type for the build_config raw
     * resource.
     */
    private fun createConfigIterator(): ConfigIterator {
        val configEncrypted = application.resources.getBoolean(R.bool.is_config_encrypted)
        val sourceType = if (configEncrypted) ConfigFileParserFactory.SOURCETYPE.ENCRYPTED else ConfigFileParserFactory.SOURCETYPE.DEFAULT;
        val config = application.resources.openRawResource(R.raw.build_config)
        return ConfigFileParserFactory.getIterator(sourceType, config, true)
    }

    private fun applyConfig(isForUpgrade: Boolean) {
        if (isForUpgrade) {
            // The default of 0 means a store with no saved version never takes the early return.
            val prevVersion = getLong(KEY_APP_VERSION_CODE, 0)
            if (getAppVersionCode() <= prevVersion) {
                McLog.d("ConfigManager", "Loading config already upgraded")
                return
            }
        }
        McLog.d("ConfigManager", "Loading config isUpgrade:" + isForUpgrade)
        val itr = createConfigIterator()
        var item = itr.nextItem
        while (item != null) {
            val key = item.key
            val value = item.value
            val canOverwrite = item.canOverwriteConfigFlag();
            // For example, on an upgrade a key that is already stored and whose item lacks the
            // overwrite flag is skipped, so its earlier value is kept.
            if (!isForUpgrade || canOverwrite || !mSettingsStorage.contains(key)) {
                McLog.d("ConfigManager", "Updating Config $key = $value. override:$canOverwrite")
                // Items with any other type string are skipped without being written.
                when (item.type) {
                    TYPE_STRING -> setString(key, value)
                    TYPE_INTEGER -> setInt(key, value.toInt())
                    TYPE_LONG -> setLong(key, value.toLong())
                    TYPE_FLOAT -> setFloat(key, value.toFloat())
                    TYPE_BOOLEAN -> setBoolean(key, value.toBoolean())
                }
            }
            item = itr.nextItem
        }
        setLong(KEY_APP_VERSION_CODE, getAppVersionCode())
        itr.close()
    }

    fun loadConfig(overwrite: Boolean) {
        // Passing overwrite=true always forces a full load; otherwise an upgrade pass runs only
        // once IS_LOADED reads true, so a run with the flag unset writes every item.
        val isForUpgrade: Boolean = !overwrite && getBoolean("IS_LOADED", false)
        applyConfig(isForUpgrade)
    }
}
