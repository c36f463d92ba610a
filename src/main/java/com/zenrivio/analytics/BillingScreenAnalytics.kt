package com.zenrivio.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/**
 * The load of a billing screen or popup: the screen, what it details (s1Type), the view shown in it
 * (s1View) and how it was reached (s1NavType).
 */
class BillingScreenAnalytics(
    private val trigger: String,
    private val screenName: String,
    private val s1Type: String,
    private val s1View: String,
    private val s1NavType: String
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["hit_event_id"] = "pps_screen_load"
        eventMap["hit_feature"] = "subscription"
        eventMap["hit_category_0"] = "subscription"
        eventMap["hit_trigger"] = trigger
        eventMap["hit_screen"] = screenName
        eventMap["hit_engagement_interactive"] = 1
        eventMap["hit_label_0"] = s1Type
        eventMap["hit_label_1"] = s1View
        eventMap["hit_label_3"] = s1NavType
        eventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        ScreenEvent(eventMap).publish()
    }
}
