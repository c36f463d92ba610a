/*
 * Builds the same kind of analytics map for a parental action and posts it on the Command bus as a
 * SendAnalyticsEvent. By default it describes a child app uninstall being started on the app_block
 * screen. publish reads the mutable fields when it is called, so one instance can be changed and
 * published again.
 */
package com.zenrivio.safe_family.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class SafeFamilyActionEventAnalytics(
    var eventId: String = "pps_child_app_uninstall_initiated",
    var hitType: String = "",
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String = "app_block",
    var result: String = "success",
    var reason: String = "success",
    var hitLabel2 : String = "",
    var hitLabel3 : String = "",
    var hitLabel4 : String = ""
) {

    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["event"] = eventId
        eventMap["hit_event_id"] = eventId
        // hit_type is added only when hitType has a non-whitespace character. With the default ""
        // the key is left out entirely, while every other key is always present, even when empty.
        if(!hitType.isBlank()){
            eventMap["hit_type"] = hitType
        }
        eventMap["hit_action"] = eventId
        eventMap["hit_feature"] = feature
        eventMap["hit_category_0"] = category
        eventMap["hit_trigger"] = trigger
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_screen"] = screenName
        eventMap["hit_label_0"] = result
        eventMap["hit_label_1"] = reason
        // Labels 2 to 4 are free-form strings and are sent as "" when not set.
        eventMap["hit_label_2"] = hitLabel2
        eventMap["hit_label_3"] = hitLabel3
        eventMap["hit_label_4"] = hitLabel4

        Command.publish(SendAnalyticsEvent(eventMap))
    }
}
