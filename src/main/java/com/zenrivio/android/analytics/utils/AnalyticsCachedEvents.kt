package com.zenrivio.android.analytics.utils

import java.util.Collections

/** Hits held back until a CSP client id exists; reportCachedEvent replays them. */
object AnalyticsCachedEvents {
    private val cachedEvents: MutableList<MutableMap<String, Any?>> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun getCachedEvents(): MutableList<MutableMap<String, Any?>> = cachedEvents
}
