/*
 * Sends a single child-app uninstall-completed analytics event whose fields all have defaults, so
 * a bare constructor call followed by publish is enough.
 */
package com.zenrivio.safe_family_ui.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class UninstallCompletedEventAnalytics(
    var eventId: String = "pps_child_app_uninstall_completed",
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String = "now_you_can_uninstall",
    var result: String = "success",
    var reason: String = ""
) {

    fun publish() {
        val details = hashMapOf<String, Any>()
        // The same eventId fills event, hit_event_id and hit_action, so changing it renames all
        // three keys together.
        details["event"] = eventId
        details["hit_event_id"] = eventId
        details["hit_action"] = eventId
        details["hit_feature"] = feature
        details["hit_category_0"] = category
        details["hit_trigger"] = trigger
        details["hit_engagement_interactive"] = engagementInteractive
        details["hit_screen"] = screenName
        details["hit_label_0"] = result
        // The reason defaults to an empty string, which is still sent.
        details["hit_label_1"] = reason
        SendAnalyticsEvent(details).publish()
    }
}
