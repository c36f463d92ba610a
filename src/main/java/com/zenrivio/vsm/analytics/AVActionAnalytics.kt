package com.zenrivio.vsm.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * One antivirus analytics event: the action (event id) and its value, feature, type and category,
 * trigger and screen, then the labels in order (hit_label_0 ... hit_label_13), most of which
 * describe the threat the event is about. Null values are left out.
 */
class AVActionAnalytics(
    val actionName: String,
    val actionValue: String,
    val hitFeature: String,
    val hitType: String?,
    val hitCategory1: String? = null,
    val hitTrigger: String?,
    val hitScreen: String? = null,
    val hitLabel0: String? = null,
    val hitLabel1: String? = null,
    val scannedObjectType: String? = null,
    val threatOrigin: String? = null,
    val threatType: String? = null,
    val threatName: String? = null,
    val threatState: String? = null,
    val threatSeverity: String? = null,
    val threatUrl: String? = null,
    val appVersion: String? = null,
    val datVersion: String? = null,
    val latitude: String? = null,
    val hitEngagementInteractive: Int = 1,
    val threatAppName: String? = null,
    val threatResolutionType: String? = null
) {
    fun publish() {
        val analyticsMap = hashMapOf<String, Any?>(
            "event" to actionName,
            "hit_type" to "event",
            "hit_event_id" to actionName,
            "hit_action" to actionValue,
            "hit_feature" to hitFeature,
            "hit_category_0" to hitType,
            "hit_category_1" to hitCategory1,
            "hit_trigger" to hitTrigger,
            "hit_screen" to hitScreen,
            "hit_engagement_interactive" to hitEngagementInteractive
        )
        listOf(hitLabel0, hitLabel1, scannedObjectType, threatOrigin, threatType, threatName, threatState,
            threatSeverity, threatUrl, appVersion, datVersion, latitude, threatAppName, threatResolutionType)
            .forEachIndexed { i, label -> analyticsMap["hit_label_$i"] = label }
        SendAnalyticsEvent(analyticsMap.filterValues { it != null }).publish()
    }
}
