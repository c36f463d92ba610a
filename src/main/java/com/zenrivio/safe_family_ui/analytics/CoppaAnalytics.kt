/*
 * By default records pps_coppa_accepted. publish copies every property into a map and hands it to
 * SendAnalyticsEvent, writing eventId under three keys.
 */
package com.zenrivio.safe_family_ui.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class CoppaAnalytics(
    var eventId: String = "pps_coppa_accepted",
    val hitType: String = "event",
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String = "coppa",
    var result: String = "success",
    var reason: String = "",
    var screen: String = "screen"
) {
    fun publish() {
        val eventData = mutableMapOf<String, Any?>()
        // The plain screen key is sent alongside hit_screen, which holds screenName.
        eventData["screen"] = screen
        eventData["event"] = eventId
        eventData["hit_event_id"] = eventId
        eventData["hit_type"] = hitType
        eventData["hit_action"] = eventId
        eventData["hit_feature"] = feature
        eventData["hit_category_0"] = category
        eventData["hit_trigger"] = trigger
        eventData["hit_engagement_interactive"] = engagementInteractive
        eventData["hit_screen"] = screenName
        eventData["hit_label_0"] = result
        // reason is always written, even when empty, unlike the blank checks in
        // ChildAppScreenAnalytics.
        eventData["hit_label_1"] = reason
        SendAnalyticsEvent(
            eventData
        ).publish()
    }
}
