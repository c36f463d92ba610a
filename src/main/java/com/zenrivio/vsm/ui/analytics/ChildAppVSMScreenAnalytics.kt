package com.zenrivio.vsm.ui.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/**
 * A screen event of the virus scan on a child device (e.g. a scan that found the device safe or
 * found threats); values left null are not sent.
 */
class ChildAppVSMScreenAnalytics(
    val eventId: String,
    val feature: String? = null,
    val category: String? = null,
    val trigger: String? = null,
    val screenType: String? = null,
    val screenName: String,
    val screenDetails: String? = null,
    val hitLabel12: String? = null
) {
    fun publish() {
        val info = hashMapOf<String, Any?>(
            "hit_event_id" to eventId,
            "hit_feature" to (feature ?: "antivirus"),
            "hit_category_0" to (category ?: "child_app"),
            "hit_trigger" to (trigger ?: "real_time_scan"),
            "hit_screen" to screenName,
            "hit_label_3" to screenType,
            "hit_label_6" to screenDetails,
            "hit_label_12" to hitLabel12
        )
        ScreenEvent(info.filterValues { it != null }).publish()
    }
}
