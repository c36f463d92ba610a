/*
 * Re-runs enrichment for the "device_os_timezone_name" data item when the clock or the time zone
 * is changed. Either broadcast launches a coroutine on the IO dispatcher that gets API keys from
 * the shared AnalyticsContext and initializes it. It then fetches that item's rules and passes a
 * one-key list with the rules to a new DataEnricher.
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

class TimezoneObserver : BroadcastReceiver() {
    private val TAG = TimezoneObserver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // ACTION_TIME_CHANGED is sent when the time is set, and it takes the same path even
            // though only the zone-name item is refreshed.
            if (it.action == Intent.ACTION_TIME_CHANGED ||
                it.action == Intent.ACTION_TIMEZONE_CHANGED
            ) {
                GlobalScope.launch(Dispatchers.IO) {
                    AnalyticsLogging.d(TAG, "inside Timezone Observer")
                    val apiKeys = context?.let { ctx ->
                        AnalyticsContext.getInstance().getApiKeys(ctx)
                    }
                    if (apiKeys != null) {
                        // An InitializationException from this call skips the rule lookup and the
                        // update; any other exception is logged under a generic message.
                        try {
                            AnalyticsContext.getInstance().initialize(context, apiKeys)
                            val dataItemsList = DataItemsUtils.getDataItemRules("device_os_timezone_name")
                            val key = ArrayList<String>()
                            key.add("device_os_timezone_name")
                            DataEnricher().validateAndUpdateContextOnChange(key, dataItemsList)
                        } catch (ex: InitializationException) {
                            AnalyticsLogging.e(TAG,"Exception while initializing Sdk ${ex.message}")
                        } catch (ex: Exception) {
                            AnalyticsLogging.e(TAG,"Exception ${ex.message}")
                        }
                    }
                }
            }
        }
    }
}
