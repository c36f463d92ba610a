package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A purchase action (initiated, legal consent, unsuccessful ...) with the plan and how it is paid. */
class SubscriptionActionAnalytics(
    var actionType: String,
    var trigger: String,
    var screenName: String,
    var level: Int,
    var result: String,
    var resultReason: String,
    var payment_method_name: String,
    var selectedItem: String,
    var subscriptionType: String,
    var subscriptionId: String,
    var subscriptionPrice: String,
    var subscriptionStatus: String
) {
    fun publish() {
        val eventDataMap: MutableMap<String, Any> = java.util.HashMap()
        eventDataMap["event"] = actionType
        eventDataMap["hit_type"] = "event"
        eventDataMap["hit_feature"] = "subscription"
        eventDataMap["hit_category_0"] = "purchase"
        eventDataMap["hit_action"] = actionType
        eventDataMap["hit_event_id"] = actionType
        eventDataMap["hit_trigger"] = trigger
        eventDataMap["hit_screen"] = screenName
        eventDataMap["hit_engagement_interactive"] = level
        eventDataMap["hit_label_0"] = result
        eventDataMap["hit_label_1"] = resultReason
        eventDataMap["hit_label_2"] = payment_method_name
        eventDataMap["hit_label_3"] = selectedItem
        eventDataMap["hit_label_4"] = subscriptionType
        eventDataMap["hit_label_5"] = subscriptionId
        eventDataMap["hit_label_6"] = subscriptionPrice
        eventDataMap["hit_label_10"] = subscriptionStatus
        Command.publish(SendAnalyticsEvent(eventDataMap))
    }
}
