/*
 * Gathers one purchase result into a flat map of "hit_*" keys and publishes it through Command as
 * a SendAnalyticsEvent. Every property is a mutable var, so callers may change values before
 * calling publish(), and each call builds a new map.
 */
package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.ispsdk.PaymentTrigger

class MonetizationAnalyticsEvents (
     var hitEventId: String,
     var hitType: String = "event",
     var feature: String = "subscription",
     var category: String = "purchase",
     var trigger: String = "manual",
     var engagementInteractive: Int = 1,
     var result: String,
     var resultReason: String,
     var subscriptionTier: String,
     var billingCycle: String,
     var price: String,
     var daysLeft: Int,
     var promoCode: String,
     var screenName: String,
     var purchasereason: String,
     var bandwidthallocation:String="",
     var userSate:String=""
){

    fun publish() {
        val eventDataMap: MutableMap<String, Any> = java.util.HashMap()
        // The same hitEventId is written under "event", "hit_action" and "hit_event_id".
        eventDataMap["event"] = hitEventId
        eventDataMap["hit_type"] = hitType
        eventDataMap["hit_feature"] = feature
        eventDataMap["hit_category_0"] = category
        eventDataMap["hit_action"] = hitEventId
        // A trigger equal to VPN_UNLIMITED_OFFERING's source is reported as "vpn_banner"; any
        // other trigger is passed through unchanged.
        eventDataMap["hit_trigger"] = if (trigger == PaymentTrigger.VPN_UNLIMITED_OFFERING.source) "vpn_banner" else trigger
        eventDataMap["hit_screen"] = screenName
        eventDataMap["hit_engagement_interactive"] = engagementInteractive
        eventDataMap["hit_event_id"] = hitEventId
        eventDataMap["hit_label_0"] = result
        eventDataMap["hit_label_1"] = resultReason
        // This label is a fixed string and is not taken from any property.
        eventDataMap["hit_label_2"] = "google_app_store"
        eventDataMap["hit_label_3"] = purchasereason
        // When tier, cycle, price, promo code or userSate is empty, its key is left out of the map
        // rather than sent as "".
        if (subscriptionTier.isNotEmpty()) eventDataMap["hit_label_4"] = subscriptionTier
        if (billingCycle.isNotEmpty()) eventDataMap["hit_label_5"] = billingCycle
        if (price.isNotEmpty()) eventDataMap["hit_label_6"] = price
        // daysLeft is an Int, which is why the map's values are typed Any; it is always written,
        // even when it is 0.
        eventDataMap["hit_label_7"] = daysLeft
        if (promoCode.isNotEmpty()) eventDataMap["hit_label_8"] = promoCode
        // Unlike the labels around it, bandwidthallocation is always written, even when it is the
        // default "".
        eventDataMap["hit_label_9"] = bandwidthallocation
        if (userSate.isNotEmpty()) eventDataMap["hit_label_10"] = userSate
        Command.publish(SendAnalyticsEvent(eventDataMap))
    }
}
