/*
 * Posts the wifi dashboard's card analytics and one MoE tap event; each method builds a fixed
 * event and publishes it at once. Most cards come as a pair: one method publishes CardAnalytics
 * and the other publishes CardActionAnalytics with identical arguments. The handler in the
 * dashboard cards package calls the first from its screen analytics hook and the second when the
 * card is clicked. The object holds no state, so the methods can be called in any order.
 */
package com.zenrivio.safewifi.ui.analytics

import android.content.Context
import android.net.wifi.WifiManager

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.common.CardActionAnalytics
import com.zenrivio.android.analytics.common.CardAnalytics
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

object WIFIDashboardAnalytics {

    /**
     * The card id comes first, then two positional values, with the card id repeated as
     * ActionDescription and card as ActionResponseVlue; every pair below follows this pattern.
     */
    fun postCardScanWiFiAnalytics() {
        val analytics = CardAnalytics(
                "card_scan_wifi",
                "get_started",
                "dashboard",
                ActionDescription = "card_scan_wifi",
                ActionResponseVlue = "card")
        analytics.publish()
    }

    fun postActionCardScanWiFiAnalytics() {
        CardActionAnalytics(
                "card_scan_wifi",
                "get_started",
                "dashboard",
                ActionDescription = "card_scan_wifi",
                ActionResponseVlue = "card"
        ).publish()
    }


    /**
     * card_wifi_unsafe is a different id from card_unsafe_wifi below, and the two use different
     * second values, so they post separate events.
     */
    fun postCardWiFiUnSafeAnalytics() {
        val analytics = CardAnalytics(
                "card_wifi_unsafe",
                "get_started",
                "dashboard",
                ActionDescription = "card_wifi_unsafe",
                ActionResponseVlue = "card")
        analytics.publish()
    }

    fun postActionCardWiFiUnSafeAnalytics() {
        CardActionAnalytics(
                "card_wifi_unsafe",
                "get_started",
                "dashboard",
                ActionDescription = "card_wifi_unsafe",
                ActionResponseVlue = "card"
        ).publish()
    }

    fun postCardUnSafeWiFiAnalytics() {
        val analytics = CardAnalytics(
                "card_unsafe_wifi",
                "subscription",
                "dashboard",
                ActionDescription = "card_unsafe_wifi",
                ActionResponseVlue = "card")
        analytics.publish()
    }

    fun postActionCardUnSafeWiFiAnalytics() {
        CardActionAnalytics(
                "card_unsafe_wifi",
                "subscription",
                "dashboard",
                ActionDescription = "card_unsafe_wifi",
                ActionResponseVlue = "card"
        ).publish()
    }

    fun postCardLocationPermissionAnalytics() {
        val analytics = CardAnalytics(
                "card_location_permission",
                "get_started",
                "dashboard",
                ActionDescription = "card_location_permission",
                ActionResponseVlue = "card")
        analytics.publish()
    }

    fun postActionCardLocationPermissionAnalytics() {
        CardActionAnalytics(
                "card_location_permission",
                "get_started",
                "dashboard",
                ActionDescription = "card_location_permission",
                ActionResponseVlue = "card"
        ).publish()
    }

    /**
     * Only this method passes all eight arguments by position, so it sets values such as manual,
     * hero_tile and permission that the other calls leave to defaults; it has no CardAnalytics
     * partner.
     */
    fun postLocationPermissionHeroCardAnalytics() {
        CardActionAnalytics(
                "turn_on_location_permission",
                "network_scan",
                "protection",
                "manual",
                "hero_tile",
                "turn_on_location_permission",
                "permission",
                "card"
        ).publish()
    }

    /******** Protection Score analytics *********/
    // Protection Score flow scan on demand
    fun postWifiScanProtectionMenuAnalytics() {
        // The protection score entry posts under protection_score_menu but keeps the dashboard
        // value that the cards use.
        val analytics = CardAnalytics(
                "wifi_scan",
                "protection_score_menu",
                "dashboard",
                ActionDescription = "wifi_scan",
                ActionResponseVlue = "card")
        analytics.publish()
    }

    // Action Protection Score flow scan on demand
    fun postActionWifiScanProtectionMenuAnalytics() {
        CardActionAnalytics(
                "wifi_scan",
                "protection_score_menu",
                "dashboard",
                ActionDescription = "wifi_scan",
                ActionResponseVlue = "card"
        ).publish()
    }

    // --------------------- MoE event analytics ---------------------
    fun postWifiTapActionAnalyticsToMoE(advancePlusPlanCohortValue: String, context: Context) {
        // Reads the wifi radio state at call time and maps it to ON or OFF for hit_label_1.
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isWifiEnable = if (wifiManager.isWifiEnabled) {
            "ON"
        } else {
            "OFF"
        }

        // Uses the same key layout as the scan-completed event, except that this one has no
        // hit_label_2 and its hit_label_1 is the ON or OFF text.
        val dict = HashMap<String, Any>()
        dict["event_moe"] = ""
        dict["event"] = "pps_dashboard_manual_wifi_scan_tap"
        dict["hit_event_id"] = "pps_dashboard_manual_wifi_scan_tap"
        dict["hit_category_0"] = ""
        dict["hit_label_1"] = isWifiEnable
        dict["hit_action"] = ""
        dict["hit_label_25"] = advancePlusPlanCohortValue

        Command.publish(SendAnalyticsEvent(dict))
    }
}
