package com.zenrivio.android.sdk.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** A screen hit for a card shown as a screen (a prompt); null or blank fields are left out. */
class ScreenCardAnalytics(
    val screenName: String,
    val feature: String,
    val category: String,
    val trigger: String,
    val category1: String?,
    val screenDetails: String?,
    val cardId: String?,
    val interactive: Boolean,
    val result: String?,
    val screenFlow: String?,
    val eventId: String?
) {
    fun publish() {
        val info = hashMapOf<String, Any>(
            "hit_screen" to screenName,
            "hit_feature" to feature,
            "hit_category_0" to category,
            "hit_trigger" to trigger,
            "hit_engagement_interactive" to interactive,
            "hit_label_3" to "card",
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        fun put(key: String, value: String?) {
            if (!value.isNullOrBlank()) info[key] = value
        }
        put("hit_category_1", category1)
        put("hit_label_6", screenDetails)
        put("hit_label_2", cardId)
        put("hit_label_0", result)
        put("hit_label_8", screenFlow)
        put("hit_event_id", eventId)
        ScreenEvent(info).publish()
    }
}
