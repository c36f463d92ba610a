/*
 * Publishes an onboarding purchase event as a "hit_*" map through Command. It mirrors
 * MonetizationAnalyticsEvents, but the feature comes from AnalyticsUtil.getPurchaseHitFeature() at
 * publish time and far fewer labels are sent.
 */
package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class OnBoardingNewPurchaseActionAnalytics(
    var hitType:String="event",
    var hitEventId:String,
    var category:String="onboarding",
    var trigger:String="manual",
    var screenName:String,
    var engagementInteractive:Int=1,
    var result:String,
    var resultReason:String="",
    var billingCycle:String,
    var userState:String="new_user",
    var billingPrice:String="") {
    fun publish() {
        val eventDataMap: MutableMap<String, Any> = java.util.HashMap()
        eventDataMap["event"] = hitEventId
        eventDataMap["hit_event_id"] = hitEventId
        eventDataMap["hit_type"] = hitType
        eventDataMap["hit_feature"] = AnalyticsUtil.getPurchaseHitFeature()
        eventDataMap["hit_category_0"] = category
        eventDataMap["hit_action"]= hitEventId
        eventDataMap["hit_trigger"] = trigger
        eventDataMap["hit_screen"] = screenName
        eventDataMap["hit_engagement_interactive"] = engagementInteractive
        eventDataMap["hit_label_0"] = result

        // The comparison is exact and case-sensitive: "success" leaves out hit_label_1, while
        // "failure" or "Success" adds resultReason, even when it is "".
        if (result!="success"){
            eventDataMap["hit_label_1"] = resultReason
        }
        eventDataMap["hit_label_2"] = billingCycle
        // billingPrice is always written, even when it is the default "".
        eventDataMap["hit_label_3"] = billingPrice
        // Unless the caller overrides it, label 10 is "new_user".
        eventDataMap["hit_label_10"] = userState
        Command.publish(SendAnalyticsEvent(eventDataMap))
    }
}
