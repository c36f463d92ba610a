/*
 * Reads a JSON source into a Dictionaries object with Gson and keeps it until the next successful
 * parse. The Gson here has no custom adapters, so the mapping relies on Gson's default reflective
 * binding of the Dictionaries fields. isValid reports success as a boolean, and getData may only
 * be called after one call succeeded.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.dictionary.Dictionaries
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class DictionaryDataProvider : IDataProvider {

    private val TAG: String = DictionaryDataProvider::class.java.simpleName

    /**
     * A failed parse leaves the previous dictionary in place; with no success yet, reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dictionary: Dictionaries

    override fun isValid(dataSource: String): Boolean {
        return try {
            dictionary = getDictionaryBuilder().create().fromJson(dataSource, Dictionaries::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isValid(dataSource: InputStreamReader): Boolean {
        return try {
            dictionary = getDictionaryBuilder().create().fromJson(dataSource, Dictionaries::class.java)
            true
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): Dictionaries {
        return dictionary
    }

    private fun getDictionaryBuilder(): GsonBuilder {
        val builder = GsonBuilder()
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "dictionary.json"
    }
}
