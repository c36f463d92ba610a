package com.zenrivio.android.analytics.common

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent

/**
 * A dashboard card shown to the user. ActionDescription names the card, ActionResponseVlue what
 * was shown (a "card"); null or blank fields are left out.
 */
open class CardAnalytics(
    val screenName: String,
    val feature: String?,
    val category: String?,
    val trigger: String? = null,
    val screenType: String? = null,
    val ActionDescription: String? = null,
    val category1: String? = null,
    val ActionResponseVlue: String? = null
) {
    protected open val eventId: String
        get() = "pps_card_prompted"

    fun publish() {
        val info = hashMapOf<String, Any>(
            "hit_event_id" to eventId,
            "hit_screen" to screenName,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        fun put(key: String, value: String?) {
            if (!value.isNullOrBlank()) info[key] = value
        }
        put("hit_feature", feature)
        put("hit_category_0", category)
        put("hit_category_1", category1)
        put("hit_trigger", trigger)
        put("hit_label_3", screenType)
        put("hit_label_5", ActionResponseVlue)
        put("hit_label_6", ActionDescription)
        CardEvent(info).publish()
    }
}
