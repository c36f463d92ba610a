package com.zenrivio.vsm.ui.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/** A screen event of the virus scan's part of a child device's onboarding. */
class ChildOnboardingScanAnalytics(
    val eventId: String,
    val screenType: String,
    val screenName: String
) {
    fun publish() {
        ScreenEvent(
            hashMapOf<String, Any?>(
                "hit_event_id" to eventId,
                "hit_feature" to "antivirus",
                "hit_category_0" to "child_onboarding",
                "hit_trigger" to "onboarding",
                "hit_screen" to screenName,
                "hit_label_3" to screenType
            )
        ).publish()
    }
}
