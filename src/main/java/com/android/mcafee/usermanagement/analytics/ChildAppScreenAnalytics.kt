package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/** Load of an account screen on the child ("Companion") app. */
class ChildAppScreenAnalytics(
    private val screenName: String,
    private val screenActionModel: String
) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_screen" to screenName, "hit_feature" to "child_app",
            "hit_label_0" to screenActionModel
        )).publish()
    }
}
