/*
 * Sends a security freeze card action hit: publish fixes the feature, categories, hit type and
 * interactivity, while action, screen and labels come from the constructor, with labels 6 and 7
 * required.
 */
package com.android.mcafee.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class SecurityFreezeCardActionAnalytics(
    var event_id: String,
    var action: String,
    var trigger: String = "manual",
    var screenName: String,
    var result: String = "success",
    var hitLabel1: String = "null",
    var hitLabel2: String = "1",
    var hitLabel3: String = "dashboard",
    var hitLabel5: String = "card",
    var hitLabel6: String,
    var hitLabel7: String
) {
    fun publish() {
        val analyticsMap = hashMapOf<String, Any>()
        // event_id fills both event and hit_event_id, while hit_action takes the separate action
        // value.
        analyticsMap["event"] = event_id
        analyticsMap["hit_type"] = "event"
        analyticsMap["hit_event_id"] = event_id
        analyticsMap["hit_feature"] = "id_protection"
        analyticsMap["hit_category_0"] = "engagement"
        analyticsMap["hit_category_1"] = "security_freeze"
        analyticsMap["hit_action"] = action
        analyticsMap["hit_trigger"] = trigger
        analyticsMap["hit_engagement_interactive"] = 1
        analyticsMap["hit_screen"] = screenName
        analyticsMap["hit_label_0"] = result
        // The default label 1 is the four-letter text "null", not a Kotlin null; label 4 is never
        // sent.
        analyticsMap["hit_label_1"] = hitLabel1
        analyticsMap["hit_label_2"] = hitLabel2
        analyticsMap["hit_label_3"] = hitLabel3
        analyticsMap["hit_label_5"] = hitLabel5
        analyticsMap["hit_label_6"] = hitLabel6
        analyticsMap["hit_label_7"] = hitLabel7
        val sendAnalyticsEvent = SendAnalyticsEvent(analyticsMap)
        sendAnalyticsEvent.publish()
    }
}
