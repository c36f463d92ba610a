package com.zenrivio.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * A billing action event (e.g. "pps_purchase_initiated"): where the purchase goes (dataname), what
 * started it and its outcome. Empty values are left out.
 */
class BillingAnalyticsEvents(
    private val name: String,
    private val dataname: String,
    private val label: String,
    private val subLabel1: String,
    private val purchase_status: String,
    private val redeemPi: String,
    private val carId: String,
    private val carUrl: String,
    private val entryPoint: String,
    private val subscription_days_to_end: Int,
    private val partNumber: String,
    private val screenName: String,
    private val userGuid: String
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["event"] = name
        eventMap["hit_event_id"] = name
        eventMap["hit_action"] = name
        eventMap["hit_type"] = "event"
        eventMap["hit_feature"] = "subscription"
        eventMap["hit_category_0"] = "purchase"
        eventMap["hit_trigger"] = subLabel1
        eventMap["hit_engagement_interactive"] = 1
        eventMap["hit_label_7"] = subscription_days_to_end
        listOf(
            "hit_screen" to screenName,
            "hit_label_0" to purchase_status,
            "hit_label_1" to label,
            "hit_label_2" to dataname,
            "hit_label_3" to redeemPi,
            "hit_label_4" to entryPoint,
            "hit_label_5" to partNumber,
            "hit_label_6" to carId,
            "hit_label_8" to carUrl,
            "hit_label_9" to userGuid
        ).forEach { (key, value) -> if (value.isNotEmpty()) eventMap[key] = value }
        Command.publish(SendAnalyticsEvent(eventMap))
    }
}
