package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.billingui.viewmodel.UpsellVIewModel

/** One step of the in-app upgrade (get plans, upgrade initiated/completed) for analytics. */
class UpsellAnalyticsEvents(
    var eventName: String,
    var flow: UpsellVIewModel.UpsellFlow,
    var upsellSource: String,
    var paywallId: Int = 0,
    var result: String = "",
    var resultReason: String = "",
    var paywallTriggerSource: String = "",
    var failApiName: String = "",
    var currentPlanName: String = "",
    var currentPlanId: String = "",
    var newPlanName: String = "",
    var newPlanId: String = "",
    var newPlanPrice: String = "",
    var responseCode: String = ""
) {
    fun publish() {
        val eventDataMap: MutableMap<String, Any> = java.util.HashMap()
        eventDataMap["event"] = eventName
        eventDataMap["hit_type"] = "event"
        eventDataMap["hit_feature"] = "subscription"
        eventDataMap["hit_category_0"] = "upsell"
        eventDataMap["hit_action"] = eventName
        eventDataMap["hit_event_id"] = eventName
        eventDataMap["hit_trigger"] = upsellSource
        eventDataMap["hit_label_0"] = result
        eventDataMap["hit_label_1"] = resultReason
        eventDataMap["hit_label_2"] = flow.name.lowercase()
        eventDataMap["hit_label_3"] = paywallTriggerSource
        eventDataMap["hit_label_4"] = paywallId
        // Empty plan and API fields are left out of the map.
        listOf(
            "hit_label_5" to failApiName,
            "hit_label_6" to currentPlanName,
            "hit_label_7" to currentPlanId,
            "hit_label_8" to newPlanName,
            "hit_label_9" to newPlanId,
            "hit_label_10" to newPlanPrice,
            "hit_label_11" to responseCode
        ).forEach { (key, value) -> if (value.isNotEmpty()) eventDataMap[key] = value }
        Command.publish(SendAnalyticsEvent(eventDataMap))
    }
}
