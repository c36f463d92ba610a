/*
 * Publishes a scan-completed analytics event whose map carries the threat count string, the cohort
 * value and the scan source given at construction. Each publish call builds a fresh map and sends
 * one event.
 */
package com.zenrivio.vsm.ui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class VSMMoEAnalytics(
    private val threatsFound: String,
    private val advancePlusPlanCohortValue: String,
    private val source : String = "manual",
) {
    fun publish() {
        val map = HashMap<String, Any>()

        map["event_moe"] = ""
        map["event"] = "pps_screen_event_avscan_completed"
        map["hit_type"] = "event"
        map["hit_event_id"] = "pps_screen_event_avscan_completed"
        map["hit_label_1"] = threatsFound
        map["hit_category_0"] = ""
        map["hit_action"] = ""
        map["hit_label_25"] = advancePlusPlanCohortValue
        // Holds "manual" when the constructor is given no source.
        map["hit_label_2"] = source

        val analyticsEvent = SendAnalyticsEvent(map)
        Command.publish(analyticsEvent)
    }
}
