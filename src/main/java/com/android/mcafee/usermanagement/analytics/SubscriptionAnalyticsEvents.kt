package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** Result of a subscription sync from my account, with days to expiry/grace. */
class SubscriptionAnalyticsEvents(
    private val eventId: String,
    private val feature: String,
    private val trigger: String,
    private val screenNameInt: String,
    private val labelZeroValue: String,
    private val labelOneValue: String,
    private val labelThreeValue: String,
    private val labelFourValue: String,
    private val bccpAction: String
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "hit_event_id" to eventId, "hit_feature" to feature, "hit_trigger" to trigger,
            "hit_screen" to screenNameInt, "hit_label_0" to labelZeroValue, "hit_label_1" to labelOneValue,
            "hit_label_3" to labelThreeValue, "hit_label_4" to labelFourValue, "hit_action" to bccpAction
        )).publish()
    }
}
