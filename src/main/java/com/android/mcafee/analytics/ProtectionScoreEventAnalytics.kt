/*
 * Publishes a protection-score-shown event: the constructor sets defaults for a manual, successful
 * engagement hit, and publish copies each field into a keyed map for SendAnalyticsEvent.
 */
package com.android.mcafee.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class ProtectionScoreEventAnalytics(
    val eventId: String = "pps_protection_score_show",
    val eventType: String = "event",
    val feature: String = "life_cycle",
    val category: String = "engagement",
    val category1: String = "protection_score",
    val hitTrigger: String = "manual",
    val engagementInteractive: Int = 1,
    val hitScreenName: String,
    val result: String = "success",
    val reason: String = "",
    val protectionScore: Int
) {
    fun publish() {
        val analyticsMap = hashMapOf<String, Any>()
        // The event id is reused for the event, hit_event_id and hit_action keys.
        analyticsMap["event"] = eventId
        analyticsMap["hit_type"] = eventType
        analyticsMap["hit_event_id"] = eventId
        analyticsMap["hit_feature"] = feature
        analyticsMap["hit_category_0"] = category
        analyticsMap["hit_category_1"] = category1
        analyticsMap["hit_action"] = eventId
        analyticsMap["hit_trigger"] = hitTrigger
        analyticsMap["hit_screen"] = hitScreenName
        analyticsMap["hit_engagement_interactive"] = engagementInteractive
        analyticsMap["hit_label_0"] = result
        analyticsMap["hit_label_1"] = reason
        // The score goes in as an Int, so the map holds mixed String and Int values, which is why
        // its value type is Any.
        analyticsMap["hit_label_2"] = protectionScore
        val sendAnalyticsEvent = SendAnalyticsEvent(analyticsMap)
        sendAnalyticsEvent.publish()
    }
}
