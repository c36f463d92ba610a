package com.zenrivio.billingui.analytics

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * A completed purchase for the marketing-engagement analytics: the plan (or tier), the licence
 * term in days, the plan cohort and the payment tier, with the affiliate the app runs for.
 */
class SubscriptionAnalyticsToMoE(
    private val eventName: String,
    private val plan: String,
    private val licenseTermDays: Int,
    private val cohort: String,
    private val paymentTier: String,
    private val appStateManager: AppStateManager
) {
    fun publish() {
        val event = HashMap<String, Any>()
        event["event_moe"] = ""
        event["event"] = eventName
        event["hit_event_id"] = eventName
        event["hit_label_1"] = appStateManager.productAffiliateId
        event["hit_label_2"] = paymentTier
        event["hit_label_3"] = appStateManager.affId
        event["hit_label_4"] = plan
        event["hit_label_5"] = licenseTermDays
        event["hit_label_25"] = cohort
        SendAnalyticsEvent(event).publish()
    }
}
