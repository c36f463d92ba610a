/*
 * Builds one dashboard card analytics hit from its constructor fields, with defaults for a manual,
 * successful, recommended security card, and hands the keyed map to CardEvent to publish.
 */
package com.android.mcafee.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent

class DashBoardCardsAnalytics(
    var eventId: String,
    var screenName: String,
    var feature: String = "security",
    var category: String = "protection",
    var category_1: String = "na",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var result: String = "success",
    var screenType: String = "dashboard",
    var screenDetails: String = "",
    var screenFlow: String = "dashboard",
    var cardId: String = "",
    var tag: String = "recommended"
) {
    fun publish() {
        val analyticsMap = hashMapOf<String, Any>()
        analyticsMap["hit_event_id"] = eventId
        // The event id fills both the event id and the action keys.
        analyticsMap["hit_action"] = eventId
        analyticsMap["hit_feature"] = feature
        analyticsMap["hit_category_0"] = category
        analyticsMap["hit_category_1"] = category_1
        analyticsMap["hit_trigger"] = trigger
        analyticsMap["hit_engagement_interactive"] = engagementInteractive
        analyticsMap["hit_screen"] = screenName
        analyticsMap["hit_label_0"] = result
        // Label 1 is always sent as an empty string.
        analyticsMap["hit_label_1"] = ""
        analyticsMap["hit_label_2"] = cardId
        analyticsMap["hit_label_3"] = screenType
        // Read each time publish runs, not when the object is built.
        analyticsMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        // Blank screen details or flow leave labels 6 and 8 out of the map entirely instead of
        // sending an empty value; label 5 is never set.
        if (screenDetails.isNotBlank())
            analyticsMap["hit_label_6"] = screenDetails
        analyticsMap["hit_label_7"] = tag
        if (screenFlow.isNotBlank())
            analyticsMap["hit_label_8"] = screenFlow
        val cardEvent = CardEvent(analyticsMap)
        cardEvent.publish()
    }
}
