package com.android.mcafee.ui.dashboard.settings

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** The user leaves for the support site. */
class ContactSupportAnalytics(
    private val screenName: String,
    private val category: String,
    private val MCAfeeURL: String
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "event" to "pps_contact_support", "hit_event_id" to "pps_contact_support", "hit_screen" to screenName, "hit_category_0" to category,
            "hit_label_0" to MCAfeeURL, "hit_trigger" to "manual"
        )).publish()
    }
}
