/*
 * Sends one onboarding screen event. Every key is written on each publish, with no conditional
 * omissions, so empty strings are sent too.
 */
package com.zenrivio.safe_family_ui.analytics

import com.android.mcafee.common.event.ScreenEvent
import com.android.mcafee.util.AnalyticsUtil

class ChildOnBoardingScreenAnalytics(
    var screenName: String,
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var screenType: String,
    var screenFlow: String = "onboarding",
    var screenDetails: String = "",
    var screenCategory: String = "screen",
    var result: String = "success",
    var engagementInteractive: Int = 1
) {
    fun publish() {
        val eventData = mutableMapOf<String, Any?>()
        eventData["hit_feature"] = feature
        eventData["hit_category_0"] = category
        eventData["hit_trigger"] = trigger
        eventData["hit_screen"] = screenName
        eventData["hit_label_0"] = result
        // Defaults to 1 and is sent as an Int, not a string.
        eventData["hit_engagement_interactive"] = engagementInteractive
        eventData["hit_label_3"] = screenType
        eventData["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        eventData["hit_label_5"] = screenCategory
        // hit_label_6 repeats screenName, so it always matches hit_screen.
        eventData["hit_label_6"] = screenName
        eventData["hit_label_8"] = screenFlow
        // This ScreenEvent comes from the common event package, not the analytics package that
        // ChildAppScreenAnalytics uses.
        ScreenEvent(
            eventData
        ).publish()
    }
}
