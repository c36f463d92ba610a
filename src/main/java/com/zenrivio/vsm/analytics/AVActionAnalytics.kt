package com.zenrivio.vsm.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * One antivirus analytics event: the event id and action, feature, categories, trigger and screen,
 * then the labels in order (hit_label_0 ... hit_label_12). Null values are left out.
 */
class AVActionAnalytics(
    val eventId: String,
    val action: String,
    val feature: String,
    val category0: String?,
    val category1: String?,
    val trigger: String?,
    val screen: String?,
    val hitLabel0: String? = null,
    val hitLabel1: String? = null,
    val hitLabel2: String? = null,
    val hitLabel3: String? = null,
    val hitLabel4: String? = null,
    val hitLabel5: String? = null,
    val hitLabel6: String? = null,
    val hitLabel7: String? = null,
    val hitLabel8: String? = null,
    val hitLabel9: String? = null,
    val hitLabel10: String? = null,
    val hitLabel11: String? = null,
    val hitEngagementInteractive: Int = 1,
    val hitLabel12: String? = null
) {
    fun publish() {
        val analyticsMap = hashMapOf<String, Any?>(
            "event" to eventId,
            "hit_type" to "event",
            "hit_event_id" to eventId,
            "hit_action" to action,
            "hit_feature" to feature,
            "hit_category_0" to category0,
            "hit_category_1" to category1,
            "hit_trigger" to trigger,
            "hit_screen" to screen,
            "hit_engagement_interactive" to hitEngagementInteractive
        )
        listOf(hitLabel0, hitLabel1, hitLabel2, hitLabel3, hitLabel4, hitLabel5, hitLabel6, hitLabel7,
            hitLabel8, hitLabel9, hitLabel10, hitLabel11, hitLabel12).forEachIndexed { i, label ->
            analyticsMap["hit_label_$i"] = label
        }
        SendAnalyticsEvent(analyticsMap.filterValues { it != null }).publish()
    }
}
