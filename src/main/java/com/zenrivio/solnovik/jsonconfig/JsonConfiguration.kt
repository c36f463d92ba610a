package com.zenrivio.solnovik.jsonconfig

import android.content.Context
import com.zenrivio.solnovik.Constants
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.dataItems.DataItems
import com.zenrivio.solnovik.data.dataset.DatasetCatalog
import com.zenrivio.solnovik.data.dictionary.Dictionaries
import com.zenrivio.solnovik.data.events.Events
import com.zenrivio.solnovik.data.globalConfig.GlobalConfig
import com.zenrivio.solnovik.data.profiles.Profiles
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.File
import java.io.InputStreamReader

/**
 * The SDK's configuration files. Each is read from the downloaded copy in files/analytics_config
 * when that parses, else from the app's assets/analytics_config.
 */
class JsonConfiguration private constructor(private var context: Context) {
    private val TAG = JsonConfiguration::class.java.simpleName

    private val profileProvider = ProfileDataProvider()
    private val eventsProvider = EventsDataProvider()
    private val globalConfigProvider = GlobalConfigDataProvider()
    private val dataItemsProvider = DatasItemDataProvider()
    private val datasetCatalogProvider = DatasetCatalogDataProvider()
    private val dictionaryProvider = DictionaryDataProvider()

    var isLoaded = false
        private set

    val profiles: Profiles get() = profileProvider.getData()
    val events: Events get() = eventsProvider.getData()
    val globalConfig: GlobalConfig get() = globalConfigProvider.getData()
    val dataItems: DataItems get() = dataItemsProvider.getData()
    val datasetCatalog: DatasetCatalog get() = datasetCatalogProvider.getData()
    val dictionary: Dictionaries get() = dictionaryProvider.getData()

    /** Loads every file; true when all of them parsed. */
    @Synchronized
    fun load(): Boolean {
        isLoaded = listOf(
            profileProvider, eventsProvider, globalConfigProvider,
            dataItemsProvider, datasetCatalogProvider, dictionaryProvider
        ).all { load(it) }
        return isLoaded
    }

    private fun load(provider: IDataProvider): Boolean {
        val downloaded = File(File(context.filesDir, Constants.folder_name), provider.getFileName())
        if (downloaded.exists() && InputStreamReader(downloaded.inputStream()).use { provider.isValid(it) }) {
            return true
        }
        return try {
            InputStreamReader(context.assets.open(Constants.folder_name + "/" + provider.getFileName())).use {
                provider.isValid(it)
            }
        } catch (e: Exception) {
            AnalyticsLogging.e(TAG, "No configuration ${provider.getFileName()}: ${e.message}")
            false
        }
    }

    fun unitialize() {
        isLoaded = false
    }

    companion object {
        @Volatile
        private var instance: JsonConfiguration? = null

        /** The one instance, reading from the files of the context given last. */
        fun getInstance(context: Context): JsonConfiguration = synchronized(this) {
            val app = context.applicationContext ?: context
            instance?.also { it.context = app } ?: JsonConfiguration(app).also { instance = it }
        }
    }
}
