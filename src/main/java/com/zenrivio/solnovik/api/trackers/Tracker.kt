package com.zenrivio.solnovik.api.trackers

import android.content.Context
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging

/** Collects the fields of one hit; finish hands them to the SDK's processing queue. */
open class Tracker {
    private val store = HashMap<String, String>()
    private val enrichmentData = HashMap<String, MutableSet<String>>()

    @Deprecated("")
    constructor(context: Context?)

    constructor()

    /** A null value is not stored. */
    open fun add(key: String, value: String?): Tracker {
        if (value != null) store[key] = value
        return this
    }

    open fun add(userAttributes: Map<String, String>): Tracker {
        for ((key, value) in userAttributes) add(key, value)
        return this
    }

    fun getStore(): HashMap<String, String> = store

    fun getEnrichmentData(name: String): MutableSet<String> = enrichmentData.getOrPut(name) { HashSet() }

    /** Queues a copy of the hit for processing; false when the SDK has not started. */
    open fun finish(): Boolean {
        val analytics = AnalyticsContext.getInstance()
        if (!analytics.isInitStarted) {
            AnalyticsLogging.e("Tracker", "Analytics SDK not yet initialized")
            return false
        }
        val hit = HashMap(store)
        analytics.jobQueue.add { analytics.eventProcessor.process(hit) }
        return true
    }
}
