package com.zenrivio.solnovik.transformation

import com.zenrivio.solnovik.data.AnalyticsDictionaryHelper
import com.zenrivio.solnovik.data.TransportConfigUtils

object KeyMapUtils {
    /**
     * Renames the hit's fields by the profile's keyMap (fields it does not name keep their name)
     * and replaces text values found in the dictionary.
     */
    fun transform(eventMap: HashMap<String, Any>, profileName: String): HashMap<String, Any> {
        val keyMap = TransportConfigUtils.getProfileData(profileName)?.keyMap
        val out = HashMap<String, Any>()
        for ((key, value) in eventMap) {
            val mapped = if (value is String) AnalyticsDictionaryHelper.translate(key, value) else value
            out[keyMap?.get(key) ?: key] = mapped
        }
        return out
    }
}
