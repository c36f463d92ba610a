package com.zenrivio.vsm.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

class AVScreenAnalytics(
    var screenName: String,
    var feature: String = "antivirus",
    var category: String = "protection",
    var trigger: String? = "manual",
    var screenType: String = "card",
    var screenDetails: String = "",
    var screenCard: String? = "Screen",
    var interactive: Boolean = true,
    var hitStatus: String? = "success",
    var screenFlow: String = "scan",
    val hitLabel12: String? = null,
    val eventId: String? = null
) {
    /**
     * A screen with its threat count (label 12), opened from sourceScreenName (the trigger):
     * pageRoot is the feature, featureName the flow, sourcePlacement the card label and
     * sourceScreen the details.
     */
    constructor(
        screenName: String,
        threatCount: String,
        sourceScreenName: String? = "manual",
        sourcePlacement: String? = "Screen",
        sourceScreen: String = "",
        featureName: String = "scan",
        pageRoot: String = "antivirus"
    ) : this(
        screenName, feature = pageRoot, trigger = sourceScreenName, screenDetails = sourceScreen,
        screenCard = sourcePlacement, screenFlow = featureName, hitLabel12 = threatCount
    )

    fun publish() {
        // Load time is read when publish runs, not when the object is built, so each call reports
        // the current value.
        val screenInfo = hashMapOf<String, Any?>(
            "hit_feature" to feature,
            "hit_category_0" to category,
            "hit_trigger" to trigger,
            "hit_screen" to screenName,
            "hit_label_3" to screenType,
            "hit_label_5" to screenCard,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime(),
            "hit_engagement_interactive" to interactive,
            "hit_label_0" to hitStatus,
            "hit_label_8" to screenFlow
        )
        if (eventId != null) {
            screenInfo.put("hit_event_id", eventId)
        }
        if (screenDetails.isNotBlank()) {
            screenInfo.put("hit_label_6", screenDetails)
        }
        // Trigger, card and status go in as given, null when the caller has none; hitLabel12 is
        // added only when it has text, and blank screenDetails are likewise left out.
        if (!hitLabel12.isNullOrBlank()) {
            screenInfo.put("hit_label_12", hitLabel12)
        }
        ScreenEvent(
            screenInfo
        ).publish()
    }
}
