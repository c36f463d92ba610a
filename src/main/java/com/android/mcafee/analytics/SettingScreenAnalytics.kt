package com.android.mcafee.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of a settings screen; its details come as [screenDetails] or [details]. */
class SettingScreenAnalytics(
    var screenName: String,
    var screenDetails: String = "",
    var details: String = ""
) {
    /** The settings list's form: feature, category, trigger, interaction, screen, details, type, name, origin. */
    constructor(
        feature: String, category: String, trigger: String?, interactive: Int, screen: String, details: String?,
        screenType: String, screenName: String, origin: String
    ) : this(screenName, details ?: "")

    fun publish() {
        val info = hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_screen" to screenName, "hit_feature" to "settings",
            "hit_category_0" to "settings", "hit_trigger" to "manual", "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )
        screenDetails.ifBlank { details }.takeIf { it.isNotBlank() }?.let { info["hit_label_6"] = it }
        ScreenEvent(info).publish()
    }
}
