package com.zenrivio.android.analytics.common

/** The user acted on a dashboard card: the same fields as [CardAnalytics], sent as "pps_<screen>". */
class CardActionAnalytics(
    screenName: String,
    feature: String?,
    category: String?,
    trigger: String? = null,
    screenType: String? = null,
    ActionDescription: String? = null,
    category1: String? = null,
    ActionResponseVlue: String? = null
) : CardAnalytics(screenName, feature, category, trigger, screenType, ActionDescription, category1, ActionResponseVlue) {
    override val eventId: String
        get() = "pps_$screenName"
}
