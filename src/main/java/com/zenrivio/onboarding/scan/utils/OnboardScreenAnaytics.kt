package com.zenrivio.onboarding.scan.utils

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of an onboarding scan screen; a null value takes the onboarding default. */
class OnboardScreenAnaytics(
    var screenName: String?,
    var category: String? = null,
    var feature: String? = null,
    var trigger: String? = null,
    var screenType: String? = null,
    var scanProducts: String? = null,
    var screenFlow: String? = null,
    var screenCategory: String? = null
) {
    fun publish() {
        val screenInfo = hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load",
            "hit_screen" to screenName,
            "hit_category_0" to (category ?: "onboarding"),
            "hit_feature" to (feature ?: "onboarding"),
            "hit_trigger" to (trigger ?: "onboarding"),
            "hit_label_3" to (screenType ?: "screen"),
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime(),
            "hit_label_8" to (screenFlow ?: "onboarding")
        )
        scanProducts?.let { screenInfo["hit_label_6"] = it }
        screenCategory?.let { screenInfo["hit_category_1"] = it }
        ScreenEvent(screenInfo).publish()
    }
}
