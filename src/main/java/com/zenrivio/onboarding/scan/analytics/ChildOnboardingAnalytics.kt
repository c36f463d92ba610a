package com.zenrivio.onboarding.scan.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of an onboarding scan screen on a child's device; a null value takes the child onboarding default. */
class ChildOnboardingAnalytics(
    var screen: String,
    var feature: String? = null,
    var category: String? = null,
    var trigger: String? = null,
    var screenType: String? = null,
    var screenDetails: String? = null
) {
    fun publish() {
        val eventMap = hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load",
            "hit_screen" to screen,
            "hit_feature" to (feature ?: "onboarding"),
            "hit_category_0" to (category ?: "child_onboarding"),
            "hit_trigger" to (trigger ?: "manual"),
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        screenType?.let { eventMap["hit_label_3"] = it }
        screenDetails?.let { eventMap["hit_label_6"] = it }
        ScreenEvent(eventMap).publish()
    }
}
