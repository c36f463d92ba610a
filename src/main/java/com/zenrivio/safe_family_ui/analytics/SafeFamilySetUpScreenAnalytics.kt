/*
 * Builds one analytics hit from screen-level fields and sends it as either a card event or a
 * screen event. Callers must set screenName and screenType, since every other field has a default,
 * and then call publish.
 */
package com.zenrivio.safe_family_ui.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.analytics.event.ScreenEvent

class SafeFamilySetUpScreenAnalytics(
    var feature: String = "security",
    var category: String = "protection",
    var trigger: String = "manual",
    var engagementInteractive: Int = 1,
    var screenName: String,
    var result: String = "success",
    var screenType: String,
    var screenDetails: String = "",
    var screenFlow: String = "onboarding",
    var isScreenCategoryCard: Boolean = false
) {

    fun publish() {

        val details = hashMapOf<String, Any>()
        details["hit_feature"] = feature
        details["hit_category_0"] = category
        details["hit_trigger"] = trigger
        details["hit_engagement_interactive"] = engagementInteractive
        details["hit_screen"] = screenName
        details["hit_label_0"] = result
        details["hit_label_3"] = screenType
        // Load time is read when publish runs, not when the object is built.
        details["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        details["hit_label_6"] = screenDetails
        details["hit_label_8"] = screenFlow

        // The flag only picks the event class; both branches send the same details map.
        if (isScreenCategoryCard) {
            CardEvent(details).publish()
        } else {
            ScreenEvent(details).publish()
        }
    }
}
