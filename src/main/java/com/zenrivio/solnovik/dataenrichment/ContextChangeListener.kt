package com.zenrivio.solnovik.dataenrichment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenrivio.solnovik.dataenrichment.observers.LocaleObserver
import com.zenrivio.solnovik.dataenrichment.observers.TelephonyManagerObserver
import com.zenrivio.solnovik.dataenrichment.observers.TimezoneObserver

/** Registers the observers that refresh context attributes when locale, time zone or carrier change. */
object ContextChangeListener {
    private var context: Context? = null
    private val locale = LocaleObserver()
    private val timezone = TimezoneObserver()
    private val telephony = TelephonyManagerObserver()

    @Synchronized
    fun registerListenersAndObservers(context: Context) {
        if (this.context != null) return
        val app = context.applicationContext ?: context
        app.registerReceiver(locale, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        app.registerReceiver(timezone, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED).apply { addAction(Intent.ACTION_TIME_CHANGED) })
        app.registerReceiver(telephony, IntentFilter().apply {
            addAction("android.telephony.action.NETWORK_COUNTRY_CHANGED")
            addAction("android.telephony.action.SUBSCRIPTION_CARRIER_IDENTITY_CHANGED")
        })
        this.context = app
    }

    @Synchronized
    fun unregisterListenersAndObservers() {
        val app = context ?: return
        context = null
        for (receiver in listOf(locale, timezone, telephony)) {
            try {
                app.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Already gone with the context that registered it.
            }
        }
    }
}
