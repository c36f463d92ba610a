package com.android.mcafee.ui.dashboard.settings.feedback.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A survey event of the feedback screen, with up to three question/answer pairs. */
class FeedbackAnalyticsEvents(
    private val eventName: String,
    private val targetName: String,
    private val screenName: String,
    private val firstAttr: String = "",
    private val firstValue: String = "",
    private val secondAttr: String = "",
    private val secondValue: String = "",
    private val thirdAttr: String = "",
    private val thirdValue: String = ""
) {
    fun publish() {
        val data = hashMapOf<String, Any?>(
            "event" to eventName, "hit_event_id" to eventName, "hit_trigger" to targetName, "hit_screen" to screenName,
            "hit_feature" to "feedback", "hit_category_0" to "settings"
        )
        listOf(firstAttr to firstValue, secondAttr to secondValue, thirdAttr to thirdValue)
            .filter { it.first.isNotEmpty() }.forEach { data[it.first] = it.second }
        SendAnalyticsEvent(data).publish()
    }
}
