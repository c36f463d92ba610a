/*
 * Sends analytics events for antivirus and inspection cards on the dashboard and protection menu.
 * Each method builds one event object from fixed strings, or from the caller's screen name, and
 * publishes it at once. The object holds no state, so its methods can be called in any order. Most
 * card events come in pairs that pass identical arguments first to CardAnalytics and then to
 * CardActionAnalytics, so only the event class tells the two apart. The last method instead fills
 * a key-value map and posts it through the Command bus as a SendAnalyticsEvent.
 */
package com.zenrivio.vsm.ui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.common.CardActionAnalytics
import com.zenrivio.android.analytics.common.CardAnalytics
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

object VSMDashboardCardAnalytics {

    fun postInspectionHeroCardAnalytics() {
        // The eight arguments are positional, so swapping two strings changes which field each one
        // lands in. In every call in this object the first and sixth arguments match and the last
        // is "card".
        val cardAnalytics = CardActionAnalytics(
            "send_app_for_inspection",
            "id_protection",
            "protection",
            "manual",
            "hero_tile",
            "send_app_for_inspection",
            "permission",
            "card"
        )
        cardAnalytics.publish()
    }

    /**
     * Takes the same arguments as postActionAVScanProtectionMenuAnalytics below; only the event
     * class differs.
     */
    fun postAVScanProtectionMenuAnalytics() {
        val cardAnalytics = CardAnalytics(
            "av_scan",
            "protection_score_menu",
            "dashboard",
            null,
            null,
            "av_scan",
            null,
            "card")
        cardAnalytics.publish()
    }

    fun postActionAVScanProtectionMenuAnalytics() {
        val cardAnalytics = CardActionAnalytics(
            "av_scan",
            "protection_score_menu",
            "dashboard",
            null,
            null,
            "av_scan",
            null,
            "card")
        cardAnalytics.publish()
    }

    /**
     * Unlike most events here, this hero-tile event and the inspection one above have no
     * CardAnalytics twin.
     */
    fun postAVScanHeroCardAnalytics() {
        val cardAnalytics = CardActionAnalytics(
            "run_av_scan",
            "anti_virus",
            "protection",
            "manual",
            "hero_tile",
            "run_av_scan",
            "dashboard",
            "card")
        cardAnalytics.publish()
    }

    fun postCardCheckThreatsAnalytics() {
        val cardAnalytics = CardAnalytics(
            "card_check_threats",
            "get_started",
            "dashboard",
            null,
            null,
            "card_check_threats",
            null,
            "card")
        cardAnalytics.publish()
    }

    fun postActionCardCheckThreatsAnalytics() {
        val cardAnalytics = CardActionAnalytics(
            "card_check_threats",
            "get_started",
            "dashboard",
            null,
            null,
            "card_check_threats",
            null,
            "card")
        cardAnalytics.publish()
    }

    fun postAVScanNotDoneFeatureCardAnalytics() {
        val cardAnalytics = CardAnalytics(
            "card_scan_av",
            "antivirus",
            "protection",
            "manual",
            "dashboard",
            "card_scan_av",
            "antivirus",
            "card")
        cardAnalytics.publish()
    }

    /**
     * screenName fills both the first and the sixth argument. Passing the same value here and to
     * the Action variant below gives two events whose arguments match exactly.
     */
    fun postAVScanUpdateProtectionCardScreenAnalytics(screenName: String) {
        val cardAnalytics = CardAnalytics(
            screenName,
            "antivirus",
            "subscription",
            "manual",
            "dashboard",
            screenName,
            "antivirus",
            "card")
        cardAnalytics.publish()
    }

    fun postActionAVScanUpdateProtectionCardScreenAnalytics(screenName: String) {
        val cardAnalytics = CardActionAnalytics(
            screenName,
            "antivirus",
            "subscription",
            "manual",
            "dashboard",
            screenName,
            "antivirus",
            "card")
        cardAnalytics.publish()
    }


    fun postAVScanManualProtectionMenuCardScreenAnalytics() {
        val cardAnalytics = CardAnalytics(
            "av_manual_scan",
            "antivirus",
            "protection",
            "manual",
            "dashboard",
            "av_manual_scan",
            "antivirus",
            "card")
        cardAnalytics.publish()
    }

    fun postActionAVScanManualProtectionMenuCardScreenAnalytics() {
        val cardAnalytics = CardActionAnalytics(
            "av_manual_scan",
            "antivirus",
            "protection",
            "manual",
            "dashboard",
            "av_manual_scan",
            "antivirus",
            "card")
        cardAnalytics.publish()
    }




    fun postActionAVScanNotDoneFeatureCardAnalytics() {
        val cardAnalytics = CardActionAnalytics(
            "card_scan_av",
            "antivirus",
            "protection",
            "manual",
            "dashboard",
            "card_scan_av",
            "antivirus",
            "card")
        cardAnalytics.publish()
    }

    /**
     * Builds the map by hand rather than through a card class, using hit_* keys. The caller's
     * cohort value goes under hit_label_25, the same key that VSMMoEAnalytics uses.
     */
    fun postVSMTapActionAnalyticsToMoE(advancePlusPlanCohortValue: String) {
        val map = HashMap<String, Any>()
        // These keys are set even when their value is empty, so each one is present in every event
        // this method sends.
        map["event_moe"] = ""
        map["event"] = "pps_dashboard_manual_avscan_tap"
        map["hit_event_id"] = "pps_dashboard_manual_avscan_tap"
        map["hit_category_0"] = ""
        map["hit_action"] = ""
        map["hit_label_25"] = advancePlusPlanCohortValue
        val analyticsEvent = SendAnalyticsEvent(map)
        // A new map and a new event are made on each call, so repeated taps publish separate
        // events.
        Command.publish(analyticsEvent)
    }
}
