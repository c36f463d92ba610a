/*
 * Publishes one smart-scan Wi-Fi analytics event built from data carried by an event-bus event.
 * run injects the flow state manager and reads the event name, disconnect reason and screen from
 * the event data. It then passes them to publishWifiEvent, which adds the current flow category
 * and fixed fields before publishing.
 */
package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.flow.FlowStateManager
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import javax.inject.Inject

class ActionPostWifiEventsOnSmartScan(application: Application,
                                      event: Event): AndroidActionASync(application, event)  {

    @Inject
    lateinit var mFlowStateManager: FlowStateManager

    /**
     * The trigger is always "scan_manual", and feature and wifiSecurity are always empty; the
     * given reason goes into promptReason.
     */
    private fun publishWifiEvent(eventId: String, disconnectReason: String, screen: String) {
        val category = mFlowStateManager.getFlowState().getCategory()

        val disconnectEvent=WifiEventAnalytics(eventId, eventId, "smart_scan", category,
            trigger = "scan_manual",
            screen = screen,
            result = "success",
            promptReason = disconnectReason,
            feature = "",
            wifiSecurity = "",
            type = "dashboard",
            interactive = 1)

        disconnectEvent.publish()
    }

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)

        // Safe casts mean a missing or non-String value becomes an empty string instead of
        // throwing.
        val eventName = event.getData()["smart_scan_wifi_disconnect_event"] as? String ?: ""
        val disconnectReason = event.getData()["smart_scan_wifi_disconnect_reason"] as? String ?: ""
        val screen = event.getData()["smart_scan_wifi_disconnect_screen"] as? String
        publishWifiEvent(eventName, disconnectReason, screen ?: "")
    }
}
