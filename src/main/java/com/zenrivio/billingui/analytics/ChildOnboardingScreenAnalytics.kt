package com.zenrivio.billingui.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of a screen of a child's device (expired partner subscription and its popups). */
class ChildOnboardingScreenAnalytics(
    var screen: String,
    var feature: String? = null,
    var category: String? = null,
    var trigger: String? = null,
    var screenType: String? = null,
    var result: String? = null,
    var screenDetails: String? = null,
    var screenFlow: String? = null,
    var engagementInteractive: Int = 1,
    var screenName: String? = null
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["hit_event_id"] = "pps_screen_load"
        eventMap["hit_screen"] = screenName ?: screen
        eventMap["hit_feature"] = feature ?: "onboarding"
        eventMap["hit_category_0"] = category ?: "child_onboarding"
        eventMap["hit_trigger"] = trigger ?: "manual"
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        result?.let { eventMap["hit_label_0"] = it }
        screenType?.let { eventMap["hit_label_3"] = it }
        screenDetails?.let { eventMap["hit_label_6"] = it }
        screenFlow?.let { eventMap["hit_label_8"] = it }
        ScreenEvent(eventMap).publish()
    }
}
