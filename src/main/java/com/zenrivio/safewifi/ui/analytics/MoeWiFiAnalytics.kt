/*
 * Builds one analytics event for a finished wifi scan and hands it to the event bus: create an
 * instance with the scan result and cohort, then call publish.
 */
package com.zenrivio.safewifi.ui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * class for wifi tile analytics
 */
class MoeWiFiAnalytics(
        private val isSafeNetwork: Boolean,
        private val advancePlusPlanCohortValue: String,
        private val source: String = "auto"
) {

    /**
     * this api sends wifi tile analytics
     */
    fun publish() {
        val dict = HashMap<String, Any>()
        dict["event_moe"] = ""
        dict["event"] = "pps_screen_event_wifi_scan_completed"
        dict["hit_event_id"] = "pps_screen_event_wifi_scan_completed"
        // The Boolean is stored as is, not converted to text; source is auto when the caller
        // passes none.
        dict["hit_label_1"] = isSafeNetwork
        dict["hit_category_0"] = ""
        dict["hit_action"] = ""
        dict["hit_label_25"] = advancePlusPlanCohortValue
        dict["hit_label_2"] = source
        Command.publish(SendAnalyticsEvent(dict))
    }
}
