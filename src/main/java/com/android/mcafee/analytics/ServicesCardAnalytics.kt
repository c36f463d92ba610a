package com.android.mcafee.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent

/** An action on a services card or screen; the values left null are not sent. */
class ServicesCardAnalytics(
    var eventId: String,
    var category: String?,
    var trigger: String,
    var engagementInteractive: Int,
    var cardId: String,
    var result: String?,
    var feature: String?,
    var screenName: String,
    var screenDetails: String,
    var screenType: String
) {
    fun publish() {
        val map = hashMapOf<String, Any?>(
            "hit_event_id" to eventId, "hit_action" to eventId, "hit_trigger" to trigger,
            "hit_engagement_interactive" to engagementInteractive, "hit_screen" to screenName,
            "hit_label_2" to cardId, "hit_label_3" to screenType, "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        category?.let { map["hit_category_0"] = it }
        result?.let { map["hit_label_0"] = it }
        feature?.let { map["hit_feature"] = it }
        if (screenDetails.isNotBlank()) map["hit_label_6"] = screenDetails
        CardEvent(map).publish()
    }
}
