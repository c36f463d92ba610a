package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** The user chose to switch to another of the account's subscriptions. */
class SwitchSubscriptionActionAnalytics(
    private val event: String,
    private val category: String,
    private val action: String,
    private val actionValue: String,
    private val subcategory: String
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "hit_event_id" to event, "hit_category_0" to category, "hit_feature" to action,
            "hit_action" to actionValue, "hit_subcategory" to subcategory
        )).publish()
    }
}
