/*
 * Binds a JSON source to a GlobalConfig using Gson's default reflective mapping and keeps the
 * result for getData. Both isValid overloads log the exception message, when there is one, before
 * returning false.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.globalConfig.GlobalConfig
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class GlobalConfigDataProvider: IDataProvider {

    private val TAG: String = GlobalConfigDataProvider::class.java.simpleName

    /**
     * Only a successful parse assigns this; getData before that throws
     * UninitializedPropertyAccessException, and a later failure keeps the last good value.
     */
    private lateinit var globalConfig: GlobalConfig

    override fun isValid(dataSource: String): Boolean {
        return try {
            globalConfig = getDataItemBuilder().create().fromJson(dataSource, GlobalConfig::class.java)
            true
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun isValid(dataSource: InputStreamReader): Boolean {
        return try {
            globalConfig = getDataItemBuilder().create().fromJson(dataSource, GlobalConfig::class.java)
            true
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): GlobalConfig {
        return globalConfig
    }

    /**
     * Registers no type adapters, so GlobalConfig fields bind by name through reflection; a new
     * builder is returned on each call.
     */
    private fun getDataItemBuilder() : GsonBuilder {
        val builder = GsonBuilder()
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "global_config.json"
    }
}
