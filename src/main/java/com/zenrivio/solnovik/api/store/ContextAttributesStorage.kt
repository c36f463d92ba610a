/*
 * Reads and writes string attributes in the ContextStore namespace "analytics_sdk", using the
 * Context held by AnalyticsContext. get returns one value, getStore flattens all entries into
 * plain strings, and set writes a whole map with a single commit. Every method force-unwraps that
 * Context, so each one throws when AnalyticsContext has none.
 */
package com.zenrivio.solnovik.api.store

import android.content.Context

import com.zenrivio.contextstore.ContextStore
import com.zenrivio.contextstore.data.ContextData
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.dataenrichment.DataEnricher

import java.util.HashMap

class ContextAttributesStorage {
    private val KEY_CONTEXT_ATTRIBUTE_PREF: String = "context.attribute.store"
    private fun getContext(): Context {
        return AnalyticsContext.getInstance().getContext()!!
    }

    @Throws(InterruptedException::class)
    operator fun get(key: String): String? {
        val data = ContextStore.getInstance(getContext()).get(key, "analytics_sdk")
        return data?.value
    }

    fun getStore(): Map<String, String> {
        var contextDataMap = ContextStore.getInstance(getContext())
            .getAll("analytics_sdk") as Map<String, ContextData>

        val contextValueMap: MutableMap<String, String> = HashMap()
        for (dataItem in contextDataMap) {
            // Only the inner value of each ContextData is copied, and any other fields it has are
            // dropped.
            contextValueMap[dataItem.key] = dataItem.value.value
        }
        return contextValueMap
    }

    fun set(dict: Map<String, String>) {
        val instance = ContextStore.getInstance(getContext())
        val contextDataItems = DataEnricher().getEncryptedDataItems()
        val namespace = instance.getNamespace("analytics_sdk")
        for (entry in dict.entries) {
            val value = entry.value
            // Non-empty values are put with the extra true argument and empty strings without it,
            // so {"a":"x","b":""} stores a with true and b through the two-argument put.
            if (value != "") namespace?.put(
                entry.key,
                value,
                true
            ) else namespace?.put(entry.key, value)
        }
        namespace?.commit()
    }
}
