/*
 * Reports that a parental controls screen or card was shown. publish gathers the fields into a map
 * and posts a CardEvent or a ScreenEvent on the Command bus. screenName, screenType and
 * screenDetails have no defaults and must be given.
 */
package com.zenrivio.safe_family.analytics

import com.android.mcafee.eventsbus.Command
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.analytics.event.ScreenEvent

class SafeFamilyScreenAnalytics(
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String,
    var result: String = "success",
    var screenType: String,
    var screenDetails: String,
    var screenFlow: String = "parental_controls",
    var isScreenCategoryCard: Boolean = false
) {

    fun publish() {
        val eventMap = HashMap<String, Any>()

        // This map sets no event id or hit_type key, and labels 1, 2, 5 and 7 are left unset.
        eventMap["hit_feature"] = feature
        eventMap["hit_category_0"] = category
        eventMap["hit_trigger"] = trigger
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_screen"] = screenName
        eventMap["hit_label_0"] = result
        eventMap["hit_label_3"] = screenType
        // This label is read from the shared AnalyticsUtil.screenLoadTime when publish runs, so
        // its value depends on when publish is called.
        eventMap["hit_label_4"] = AnalyticsUtil.screenLoadTime
        eventMap["hit_label_6"] = screenDetails
        eventMap["hit_label_8"] = screenFlow

        // The default of false sends a ScreenEvent, and true sends the same map as a CardEvent.
        if (isScreenCategoryCard) {
            Command.publish(CardEvent(eventMap))
        } else {
            Command.publish(ScreenEvent(eventMap))
        }
    }
}
