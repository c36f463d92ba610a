/*
 * Reacts to the system locale-change broadcast by re-running enrichment for the single data item
 * "device_os_locale". It launches a coroutine on the IO dispatcher, reads API keys from the shared
 * AnalyticsContext and initializes that context with them. It then fetches the item's rules and
 * passes a one-key list plus those rules to a new DataEnricher.
 */
package com.zenrivio.solnovik.dataenrichment.observers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.data.DataItemsUtils
import com.zenrivio.solnovik.dataenrichment.DataEnricher
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocaleObserver: BroadcastReceiver() {
    private val TAG = LocaleObserver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            if(it.action == Intent.ACTION_LOCALE_CHANGED) {
                // onReceive returns as soon as the coroutine is launched, so the key lookup,
                // initialization and enrichment all run off the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    AnalyticsLogging.d(TAG, "inside Locale Observer")
                    val apiKeys = context?.let { ctx ->
                        AnalyticsContext.getInstance().getApiKeys(ctx)
                    }
                    // A null context or null keys ends the work quietly, with nothing logged.
                    if(apiKeys != null) {
                        try {
                            // Initialization shares the try block with enrichment, so an
                            // InitializationException here skips the rule lookup and the update
                            // entirely.
                            AnalyticsContext.getInstance().initialize(context, apiKeys)
                            val dataItemsList = DataItemsUtils.getDataItemRules("device_os_locale")
                            val key = ArrayList<String>()
                            key.add("device_os_locale")
                            DataEnricher().validateAndUpdateContextOnChange(key, dataItemsList)
                        }catch (ex: InitializationException) {
                            AnalyticsLogging.e(TAG,"Exception while initializing Sdk ${ex.message}")
                        }catch (ex: Exception) {
                            AnalyticsLogging.e(TAG,"Exception ${ex.message}")
                        }
                    }
                }
            }
        }
    }
}
