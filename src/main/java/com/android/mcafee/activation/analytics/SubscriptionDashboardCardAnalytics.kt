package com.android.mcafee.activation.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * Analytics of the dashboard's upsell cards (the banner and the floating card): shown or tapped,
 * for a new (free or unsubscribed) user or a user whose paid subscription ran out ("leave behind").
 */
object SubscriptionDashboardCardAnalytics {
    private const val VIEWED = "pps_dashboard_upsell_card_viewed"
    private const val CLICKED = "pps_dashboard_upsell_card_clicked"
    private const val NEW_USER = "new_user"
    private const val LEAVE_BEHIND = "leave_behind"
    private const val BANNER = "banner"
    private const val FLOATING = "floating"

    fun postUpSellNewAnalytics() = post(VIEWED, NEW_USER, BANNER)
    fun postUpSellLeaveBehind() = post(VIEWED, LEAVE_BEHIND, BANNER)
    fun postUpSellNewFloatingAnalytics() = post(VIEWED, NEW_USER, FLOATING)
    fun postUpSellLeaveBehindFloating() = post(VIEWED, LEAVE_BEHIND, FLOATING)
    fun postActionUpSellNewAnalytics() = post(CLICKED, NEW_USER, BANNER)
    fun postActionUpSellLeaveBehind() = post(CLICKED, LEAVE_BEHIND, BANNER)
    fun postActionUpSellNewFloatingAnalytics() = post(CLICKED, NEW_USER, FLOATING)
    fun postActionUpSellLeaveBehindFloating() = post(CLICKED, LEAVE_BEHIND, FLOATING)

    private fun post(eventId: String, userState: String, card: String) {
        val map = HashMap<String, Any>()
        map["event"] = eventId
        map["hit_event_id"] = eventId
        map["hit_action"] = eventId
        map["hit_type"] = "event"
        map["hit_category_0"] = "dashboard"
        map["hit_feature"] = "subscription"
        map["hit_screen"] = "dashboard"
        map["hit_trigger"] = card
        map["hit_engagement_interactive"] = if (eventId == CLICKED) 1 else 0
        map["hit_label_0"] = userState
        Command.publish(SendAnalyticsEvent(map))
    }
}
