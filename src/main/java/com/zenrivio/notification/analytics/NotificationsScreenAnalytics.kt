package com.zenrivio.notification.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of a notification screen or the showing of a notification; given fields go to their hit keys. */
class NotificationsScreenAnalytics(
    var feature: String? = "settings",
    var category: String? = null,
    var trigger: String? = null,
    var engagementInteractive: Int = 1,
    var screen: String,
    var result: String? = "success",
    var screenType: String? = null,
    var screenDetails: String? = null,
    var screenFlow: String? = null
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["hit_event_id"] = "pps_screen_load"
        eventMap["hit_screen"] = screen
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        feature?.let { eventMap["hit_feature"] = it }
        category?.let { eventMap["hit_category_0"] = it }
        trigger?.let { eventMap["hit_trigger"] = it }
        result?.let { eventMap["hit_label_0"] = it }
        screenType?.let { eventMap["hit_label_3"] = it }
        screenDetails?.let { eventMap["hit_label_6"] = it }
        screenFlow?.let { eventMap["hit_label_8"] = it }
        ScreenEvent(eventMap).publish()
    }
}
