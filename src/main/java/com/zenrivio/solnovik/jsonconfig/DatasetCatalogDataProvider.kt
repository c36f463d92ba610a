/*
 * Turns a JSON source into a DatasetCatalog through Gson and keeps it for getData. Each isValid
 * call builds a new Gson that routes DatasetCatalog through DatasetCatalogDeserializer, stores the
 * result and returns true, or returns false if anything throws. getData must follow a successful
 * isValid.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.dataset.DatasetCatalog
import com.zenrivio.solnovik.data.dataset.DatasetCatalogDeserializer
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class DatasetCatalogDataProvider : IDataProvider {

    private val TAG: String = DatasetCatalogDataProvider::class.java.simpleName

    /**
     * Replaced only on success; before the first success, getData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var datasetCatalog: DatasetCatalog

    override fun isValid(dataSource: String): Boolean {
        return try {
            datasetCatalog =
                getDataSetCatalogBuilder().create().fromJson(dataSource, DatasetCatalog::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isValid(dataSource: InputStreamReader): Boolean {
        return try {
            datasetCatalog =
                getDataSetCatalogBuilder().create().fromJson(dataSource, DatasetCatalog::class.java)
            true
        } catch (e: Exception) {
            // Only the reader overload logs, and only when the exception carries a message.
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): DatasetCatalog {
        return datasetCatalog
    }

    private fun getDataSetCatalogBuilder(): GsonBuilder {
        val builder = GsonBuilder()
        // Gson hands any DatasetCatalog it must build to this deserializer instead of its
        // reflective mapping.
        builder.registerTypeAdapter(DatasetCatalog::class.java, DatasetCatalogDeserializer())
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "datasets_catalog.json"
    }
}
