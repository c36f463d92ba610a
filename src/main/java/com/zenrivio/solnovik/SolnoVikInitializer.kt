package com.zenrivio.solnovik

import android.content.Context
import com.zenrivio.solnovik.dataenrichment.ContextChangeListener
import com.zenrivio.solnovik.dataenrichment.DataEnricher
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils

/**
 * Starts the SDK: loads the configuration, starts the profile plugins, refreshes the context
 * attributes and registers their observers. Fails (false) when the configuration does not load.
 */
class SolnoVikInitializer {
    private val TAG = SolnoVikInitializer::class.java.simpleName

    fun initialize(context: Context, map: Map<String, Any?>): Boolean {
        val analytics = AnalyticsContext.getInstance()
        analytics.isInitStarted = true
        if (!analytics.jsonConfiguration.load()) {
            AnalyticsLogging.e(TAG, "Configuration not loaded")
            analytics.isInitStarted = false
            return false
        }
        analytics.profilePluginManager.initialize()
        val items = analytics.jsonConfiguration.dataItems.dataItems
        DataEnricher().validateAndUpdateContextOnChange(ArrayList(items.keys), items.values.toList())
        ContextChangeListener.registerListenersAndObservers(context)
        analytics.isInitialized = true
        AnalyticsLogging.d(TAG, "SDK initialized with ${map.keys}")
        return true
    }

    @Throws(InterruptedException::class)
    fun getDeviceID(): String? =
        EncryptedSharedPrefUtils.getString(AnalyticsContext.getInstance().context, Constants.CLIENT_ID, "")
            .takeIf { it.isNotEmpty() }
}
