package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A tap on an identity-protection plus item of my account (benefits, learn more). */
class IDPSPlusActionAnalytics(
    private val action: String,
    private val actionValue: String,
    private val actionModel: String,
    private val category: String,
    private val subcategory: String,
    private val event: String,
    private val screenName: String,
    private val screenAction: String
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "hit_event_id" to action, "hit_action" to actionValue, "hit_trigger" to actionModel,
            "hit_category_0" to category, "hit_subcategory" to subcategory, "hit_label_0" to event,
            "hit_screen" to screenName, "hit_label_1" to screenAction
        )).publish()
    }
}
