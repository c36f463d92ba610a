/*
 * Parses a JSON source into a DataItems object with Gson and keeps it for later reads. Both
 * isValid overloads build a fresh Gson with custom deserializers, store the parsed value and
 * return true, or return false on any exception. getData returns that stored value, so a
 * successful isValid must come first.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.dataItems.DataItems
import com.zenrivio.solnovik.data.dataItems.DataItemsData
import com.zenrivio.solnovik.data.dataItems.DataItemsDataDeserializer
import com.zenrivio.solnovik.data.dataItems.DataItemsDeserializer
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class DatasItemDataProvider : IDataProvider {

    private val TAG: String = DatasItemDataProvider::class.java.simpleName

    /**
     * Assigned only when parsing succeeds, so a failed call keeps the earlier value; reading it
     * before any success throws UninitializedPropertyAccessException.
     */
    private lateinit var dataItems: DataItems

    override fun isValid(dataSource: String): Boolean {
        return try {
            dataItems = getDataItemBuilder().create().fromJson(dataSource, DataItems::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isValid(dataSource: InputStreamReader): Boolean {
        return try {
            dataItems = getDataItemBuilder().create().fromJson(dataSource, DataItems::class.java)
            true
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): DataItems {
        return dataItems
    }

    private fun getDataItemBuilder() : GsonBuilder {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(DataItemsData::class.java, DataItemsDataDeserializer())
        builder.registerTypeAdapter(DataItems::class.java, DataItemsDeserializer())
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "data_items.json"
    }
}
