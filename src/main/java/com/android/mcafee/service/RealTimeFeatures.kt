package com.android.mcafee.service

/** The features that run in the app's foreground service; each has its own intent actions. */
enum class RealTimeFeatures(private val actionPrefix: String) {
    VSM("com.zenrivio.pps.vsm."),
    WIFI("com.zenrivio.pps.wifi.");

    companion object {
        /** The feature an intent action belongs to, or null. */
        fun fromAction(action: String?): RealTimeFeatures? =
            action?.let { a -> values().firstOrNull { a.startsWith(it.actionPrefix) } }
    }
}
