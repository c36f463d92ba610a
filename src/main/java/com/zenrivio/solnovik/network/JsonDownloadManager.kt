package com.zenrivio.solnovik.network

import android.content.Context
import com.zenrivio.solnovik.jsonconfig.JsonConfiguration

/**
 * The SDK's configuration files. Updated copies are kept in files/analytics_config, where
 * JsonConfiguration reads them before the bundled ones; initializing from the background worker
 * reloads the configuration from there.
 */
class JsonDownloadManager private constructor(private val context: Context) {

    fun initializeFromBG(): Boolean = JsonConfiguration.getInstance(context).load()

    companion object {
        @Volatile
        private var instance: JsonDownloadManager? = null

        fun getInstance(context: Context): JsonDownloadManager = synchronized(this) {
            instance ?: JsonDownloadManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
