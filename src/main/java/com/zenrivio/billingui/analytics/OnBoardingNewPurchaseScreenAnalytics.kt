package com.zenrivio.billingui.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of the new-purchase (protection plan) screen: its feature, source and which offer it shows. */
class OnBoardingNewPurchaseScreenAnalytics(
    var feature: String,
    var source: String,
    var screenName: String,
    var version: String
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["hit_event_id"] = "pps_screen_load"
        eventMap["hit_screen"] = screenName
        eventMap["hit_feature"] = feature
        eventMap["hit_category_0"] = "onboarding"
        eventMap["hit_trigger"] = source
        eventMap["hit_engagement_interactive"] = 1
        eventMap["hit_label_3"] = version
        eventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        ScreenEvent(eventMap).publish()
    }
}
