/*
 * Builds a key map from the vars on each publish call and sends it as a screen or card event,
 * chosen by screenOrCard. Callers may change the vars between publishes. The load time in
 * hit_label_4 is read at publish time.
 */
package com.zenrivio.safe_family_ui.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.analytics.event.ScreenEvent

class ChildAppScreenAnalytics(
    var screenName: String,
    var feature: String? = "security",
    var category: String? = "protection",
    var trigger: String? = "manual",
    var screenType: String = "dashboard",
    var screenDetails: String? = "",
    var screenFlow: String? = "parental_controls",
    var screenOrCard: String = "screen"
) {
    fun publish(){
        val eventData = mutableMapOf<String, Any?>()
        eventData["hit_feature"] = feature
        eventData["hit_category_0"] = category
        eventData["hit_trigger"] = trigger
        eventData["hit_screen"] = screenName
        eventData["hit_label_3"] = screenType
        eventData["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        // Null or blank details and flow are left out rather than sent empty.
        if (screenDetails?.isNotBlank() == true) {
            eventData["hit_label_6"] = screenDetails
        }
        if (screenFlow?.isNotBlank() == true) {
            eventData["hit_label_8"] = screenFlow
        }
        if (screenOrCard?.isNotBlank() == true) {
            eventData["hit_label_5"] = screenOrCard
        }
        // Only the exact string "screen" goes to ScreenEvent. Both "card" and "" go to CardEvent,
        // and "" also drops hit_label_5.
        if(screenOrCard.equals("screen")){
            ScreenEvent(
                eventData
            ).publish()
        }else{
            CardEvent(
                eventData
            ).publish()
        }


    }
}
