/*
 * Builds a flat map describing an app or web block and posts it on the Command bus as a
 * SendAnalyticsEvent. Every field has a default except filterType, filterCategory and webAppName,
 * so callers must supply those. The fields are mutable, and publish reads their current values
 * each time it runs.
 */
package com.zenrivio.safe_family.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class AppWebBlockEventAnalytics(
    var eventId: String = "pps_app_web_block",
    val hitType: String = "event",
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String = "",
    var result: String = "success",
    var reason: String = "",
    var filterType: String,
    var filterCategory: String,
    var webAppName: String
) {

    fun publish() {
        val eventMap = HashMap<String, Any>()
        // eventId goes under three keys ("event", "hit_event_id" and "hit_action"), so all three
        // always carry the same value.
        eventMap["event"] = eventId
        eventMap["hit_event_id"] = eventId
        eventMap["hit_type"] = hitType
        eventMap["hit_action"] = eventId
        eventMap["hit_feature"] = feature
        eventMap["hit_category_0"] = category
        eventMap["hit_trigger"] = trigger
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_screen"] = screenName
        // Labels 0 to 4 hold result, reason, filterType, filterCategory and webAppName, in that
        // order.
        eventMap["hit_label_0"] = result
        eventMap["hit_label_1"] = reason
        eventMap["hit_label_2"] = filterType
        eventMap["hit_label_3"] = filterCategory
        eventMap["hit_label_4"] = webAppName

        Command.publish(SendAnalyticsEvent(eventMap))
    }
}
