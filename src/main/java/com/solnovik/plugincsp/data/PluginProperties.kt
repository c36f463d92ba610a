package com.solnovik.plugincsp.data

import com.zenrivio.solnovik.data.AnalyticsDictionaryHelper

/** The CSP sink's settings from the global config of its profile. */
object PluginProperties {
    /** Minutes after midnight of the daily upload; 1407 (23:27) when the config names none. */
    val recurringEventUploadTimeMinutes: Long
        get() = AnalyticsDictionaryHelper.getGlobalConfigForProfile("csp", "eventUploadTimeMins")
            ?.takeIf { it != 0 }?.toLong() ?: 1407L
}
