package com.zenrivio.android.sdk.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/**
 * A screen-view analytics hit. Callers name the fields either as screen/feature/category or as
 * view/action/label; each given field goes to its hit key, the others are left out.
 */
class ScreenAnalytics(
    val screenName: String? = null,
    val screenFeature: String? = null,
    val functionalityCategory: String? = null,
    val trigger: String? = null,
    val secCategory: String? = null,
    val screenId: String? = null,
    val partnerId: String? = null,
    val view_class_identifier: String? = null,
    val action: String? = null,
    val event_label: String? = null,
    val screen: String? = null,
    val category: String? = null,
    val view_identifier: String? = null,
    val src: String? = null
) {
    fun publish() {
        val info = hashMapOf<String, Any>("hit_label_4" to AnalyticsUtil.getScreenLoadTime())
        fun put(key: String, value: String?) {
            if (!value.isNullOrBlank()) info[key] = value
        }
        put("hit_screen", screenName ?: screen)
        put("hit_feature", screenFeature ?: view_class_identifier)
        put("hit_category_0", functionalityCategory ?: event_label)
        put("hit_category_1", secCategory ?: category)
        put("hit_trigger", trigger ?: src)
        put("hit_label_6", screenId ?: view_identifier)
        put("hit_label_8", partnerId)
        put("hit_action", action)
        ScreenEvent(info).publish()
    }
}
