package com.android.mcafee.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of the what's-new (explore new features) guide. */
class ExploreNewFeatureScreenAnalytics(
    var appName: String, var section: String, var contentType: String, var screenName: String
) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_screen" to screenName, "hit_feature" to appName,
            "hit_category_0" to section, "hit_label_3" to contentType, "hit_trigger" to "manual",
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )).publish()
    }
}
