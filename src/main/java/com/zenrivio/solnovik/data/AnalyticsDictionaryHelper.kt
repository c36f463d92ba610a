package com.zenrivio.solnovik.data

import com.zenrivio.solnovik.AnalyticsContext

object AnalyticsDictionaryHelper {
    /** A number from global_config.json's data.profiles.<profile>.<key>, or null. */
    fun getGlobalConfigForProfile(profile: String, key: String): Int? = try {
        AnalyticsContext.getInstance().jsonConfiguration.globalConfig.data.profiles?.get(profile)?.get(key)
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /** The dictionary's replacement for value of attribute, or value itself. */
    fun translate(attribute: String, value: String): String = try {
        AnalyticsContext.getInstance().jsonConfiguration.dictionary.dictionaries?.get(attribute)?.get(value) ?: value
    } catch (e: UninitializedPropertyAccessException) {
        value
    }
}
