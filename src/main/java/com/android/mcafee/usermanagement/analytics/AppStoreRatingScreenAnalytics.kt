package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/** The rating screens' load: where the prompt came from and how it was shown. */
class AppStoreRatingScreenAnalytics(
    private val source: String,
    private val subSource: String,
    private val method: String
) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_screen" to subSource, "hit_feature" to "app_rating",
            "hit_trigger" to source, "hit_label_1" to method
        )).publish()
    }
}
