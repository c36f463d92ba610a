package com.zenrivio.android.analytics.utils

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** A screen hit for an error screen; null or blank fields are left out. */
class ErrorScreenAnalytics(
    val feature: String?,
    val category: String?,
    val trigger: String?,
    val engagementInteractive: Int,
    val screenName: String?,
    val category1: String?,
    val screenType: String?,
    val screenDetails: String?,
    val screenFlow: String?,
    val eventId: String?
) {
    fun publish() {
        val info = hashMapOf<String, Any>(
            "hit_engagement_interactive" to engagementInteractive,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        fun put(key: String, value: String?) {
            if (!value.isNullOrBlank()) info[key] = value
        }
        put("hit_event_id", eventId)
        put("hit_feature", feature)
        put("hit_category_0", category)
        put("hit_category_1", category1)
        put("hit_trigger", trigger)
        put("hit_screen", screenName)
        put("hit_label_3", screenType)
        put("hit_label_6", screenDetails)
        put("hit_label_8", screenFlow)
        ScreenEvent(info).publish()
    }
}
