package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * A subscription step for MoEngage: the plan tier, its term in days, the plan cohort and the user's
 * state, with the product package the user holds.
 */
class SubscriptionAnalyticsToMoE(
    private val eventId: String,
    private val subscriptionTier: String,
    private val numberOfOfferedDaysToBeUsed: Int,
    private val cohort: String,
    private val userStatus: String,
    private val appStateManager: AppStateManager
) {
    fun publish() {
        val map = HashMap<String, Any>()
        map["event_moe"] = ""
        map["event"] = eventId
        map["hit_type"] = "event"
        map["hit_event_id"] = eventId
        map["hit_category_0"] = "subscription"
        map["hit_action"] = ""
        map["hit_label_4"] = subscriptionTier
        map["hit_label_5"] = numberOfOfferedDaysToBeUsed
        map["hit_label_10"] = userStatus
        map["hit_label_25"] = cohort
        map["product_package_id"] = appStateManager.getProductPackageId()
        Command.publish(SendAnalyticsEvent(map))
    }
}
