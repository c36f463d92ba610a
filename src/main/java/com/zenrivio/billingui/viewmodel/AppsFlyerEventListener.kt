/*
 * Logs the outcome of one AppsFlyer event request at debug level, tagged with the event name given
 * at construction; neither callback changes any state.
 */
package com.zenrivio.billingui.viewmodel

import com.appsflyer.attribution.AppsFlyerRequestListener
import com.zenrivio.android.debug.McLog

/**
 * AppsFlyer Request Listener
 * to listen to logged AppsFlyer events
 */
class AppsFlyerEventListener(private val eventName: String) : AppsFlyerRequestListener {
    override fun onSuccess() {
        McLog.d("PlanDetailsViewModel", "Successfully sent AF event: $eventName")
    }

    /**
     * The error code and description come from the AppsFlyer SDK and are written into the log
     * unchanged.
     */
    override fun onError(errorCode: Int, errorDesc: String) {
        McLog.d("PlanDetailsViewModel", "Event failed to be sent: $eventName \nError code: $errorCode\nError description: $errorDesc")
    }
}
