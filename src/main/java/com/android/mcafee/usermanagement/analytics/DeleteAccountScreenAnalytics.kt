package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/** Load of a delete-account screen. */
class DeleteAccountScreenAnalytics(
    private val app_area: String,
    private val workflow: String,
    private val page_name: String,
    private val page_type: String,
    private val primary_module: String,
    private val sub_module: String
) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_trigger" to app_area, "hit_label_0" to workflow,
            "hit_screen" to page_name, "hit_label_1" to page_type, "hit_feature" to primary_module,
            "hit_label_2" to sub_module
        )).publish()
    }
}
