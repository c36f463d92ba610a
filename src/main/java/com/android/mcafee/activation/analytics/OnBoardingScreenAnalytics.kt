package com.android.mcafee.activation.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/**
 * The load of an onboarding or activation screen. Values left empty (or null) are not sent.
 */
class OnBoardingScreenAnalytics(
    var flowname: String? = null,
    var flowTriggeredAction: String = "",
    var screenInteraction: String = "manual",
    var screenName: String = "",
    var actionType: String = "",
    var sCode: String = "",
    var sCodeDetail: String = "",
    var screenStatus: String = "",
    var screenType: String = "",
    var screenSubSection: String = "",
    var screenSubSub2Section: String = ""
) {
    fun publish() {
        val map = hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load",
            "hit_trigger" to screenInteraction,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        mapOf(
            "hit_feature" to flowname, "hit_category_0" to flowTriggeredAction,
            "hit_screen" to screenName.ifEmpty { screenStatus }, "hit_label_0" to actionType,
            "hit_label_1" to sCode, "hit_label_2" to sCodeDetail, "hit_label_3" to screenType,
            "hit_category_1" to screenSubSection, "hit_category_2" to screenSubSub2Section
        ).forEach { (key, value) -> if (!value.isNullOrEmpty()) map[key] = value }
        ScreenEvent(map).publish()
    }
}
