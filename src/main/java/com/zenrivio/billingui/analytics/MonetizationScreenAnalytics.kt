package com.zenrivio.billingui.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/**
 * The load of a purchase, plan or expiry screen. Callers fill the fields of their screen under the
 * names they know it by; each value goes to its hit key and unset ones are left out.
 */
class MonetizationScreenAnalytics(
    var feature: String? = null,
    var category: String? = null,
    var trigger: String? = null,
    var engagementInteractive: Int = 1,
    var screenName: String? = null,
    var result: String? = null,
    var screenType: String? = null,
    var screenDetails: String? = null,
    var screenFlow: String? = null,
    var eventId: String? = null,
    var screenCategory: String? = null,
    var componentName: String? = null,
    var buttonName: String? = null,
    var planName: String? = null,
    var hitType: String? = null,
    var elementId: String? = null,
    var scrid: String? = null,
    var acquisitionOrigin: String? = null,
    var event: String? = null,
    var eventLabel: String? = null,
    var eventCategory: String? = null,
    var cohort: String? = null,
    var parent: String? = null,
    var lN2: String? = null,
    var lN4: String? = null,
    var lN5: String? = null,
    var scrName: String? = null,
    var screenId: String? = null,
    var purchaseTrigger: String? = null,
    var analyticsType: String? = null,
    var subScreenName: String? = null,
    var selected_item: String? = null,
    var screen_name: String? = null,
    var view_name: String? = null,
    var cardType: String? = null,
    var pageId: String? = null,
    var pageName: String? = null,
    var pageDetail: String? = null,
    var pageType: String? = null
) {
    fun publish() {
        val eventMap = HashMap<String, Any>()
        eventMap["hit_event_id"] = eventId ?: event ?: "pps_screen_load"
        eventMap["hit_feature"] = feature ?: "subscription"
        eventMap["hit_category_0"] = category ?: eventCategory ?: "subscription"
        eventMap["hit_trigger"] = trigger ?: purchaseTrigger ?: parent ?: "manual"
        eventMap["hit_engagement_interactive"] = engagementInteractive
        eventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        listOf(
            "hit_screen" to (screenName ?: scrName ?: screen_name ?: pageName ?: screenId ?: pageId),
            "hit_label_0" to (result ?: eventLabel),
            "hit_label_1" to (componentName ?: elementId ?: lN4 ?: view_name ?: subScreenName),
            "hit_label_2" to (planName ?: cohort ?: selected_item),
            "hit_label_3" to (screenType ?: pageType ?: hitType ?: lN5 ?: cardType ?: screenCategory),
            "hit_label_5" to (acquisitionOrigin ?: analyticsType ?: scrid),
            "hit_label_6" to (screenDetails ?: pageDetail ?: buttonName ?: lN2),
            "hit_label_8" to screenFlow
        ).forEach { (key, value) -> value?.let { eventMap[key] = it } }
        ScreenEvent(eventMap).publish()
    }
}
