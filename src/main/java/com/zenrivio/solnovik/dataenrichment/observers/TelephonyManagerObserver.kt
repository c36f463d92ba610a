/*
 * Re-runs enrichment for three telephony data items when the device reports a network-country
 * change or a carrier-identity change. The action strings are compared literally. Either one
 * launches a coroutine on the IO dispatcher that fetches API keys from the shared AnalyticsContext
 * and initializes it. It then looks up rules for the three keys together and hands the keys and
 * rules to a new DataEnricher. Unlike the locale and timezone receivers, initialization and
 * enrichment sit in separate try blocks.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TelephonyManagerObserver : BroadcastReceiver() {
    private val TAG = TelephonyManagerObserver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {
        // This outer try only covers code that runs on the broadcast thread before the launch;
        // failures inside the coroutine are caught by the coroutine's own handlers.
        try {
            intent?.let {
                if (it.action == "android.telephony.action.NETWORK_COUNTRY_CHANGED" || it.action == "android.telephony.action.SUBSCRIPTION_CARRIER_IDENTITY_CHANGED") {
                    GlobalScope.launch(Dispatchers.IO) {
                        AnalyticsLogging.d(TAG, "inside Telephony Observer")
                        val apiKeys = context?.let { ctx ->
                            AnalyticsContext.getInstance().getApiKeys(
                                ctx
                            )
                        }
                        if (apiKeys != null) {
                            // Errors from initialization are only logged, so the enrichment below
                            // still runs when initialization fails.
                            try {
                                AnalyticsContext.getInstance()
                                    .initialize(context, apiKeys)
                            } catch (ex: InitializationException) {
                                AnalyticsLogging.e(
                                    TAG,
                                    "Exception while initializing Sdk ${ex.message}"
                                )
                            } catch (ex: Exception) {
                                AnalyticsLogging.e(TAG, "Exception ${ex.message}")
                            }
                            // The same list is used both to fetch rules and as the changed-key
                            // list, so adding an entry here makes it both looked up and reported
                            // as changed.
                            val key = arrayListOf(
                                "device_network_mccmnc",
                                "device_country_code",
                                "device_network_operator_name"
                            )
                            try {
                                val dataItemsList = DataItemsUtils.getRulesOfDataItems(key)
                                DataEnricher().validateAndUpdateContextOnChange(
                                    key,
                                    dataItemsList
                                )
                            } catch (ex: Exception) {
                                AnalyticsLogging.e(TAG, "Exception ${ex.message}")
                            } catch (ex: ExceptionInInitializerError) {
                                AnalyticsLogging.e(TAG, "Exception initialize error")
                            }
                        }
                    }
                }
            }
        } catch (e: InitializationException) {
            AnalyticsLogging.e(TAG,"Exception while initialization")
        }catch (e: ExceptionInInitializerError) {
            AnalyticsLogging.e(TAG,"Exception initialize error")
        }
    }

}
