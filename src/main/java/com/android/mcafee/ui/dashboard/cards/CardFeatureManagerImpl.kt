/*
 * Maps a dashboard card id string to the Feature that card belongs to, so callers can check that
 * feature before showing the card. Each branch groups related card ids. Email monitoring appears
 * in three branches, and all three give the same result. Any id not listed falls through to
 * APP_DEFAULT, the same value given explicitly to the notification-permission and new-device
 * cards. As a stateless object, it is one shared instance.
 */
package com.android.mcafee.ui.dashboard.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.features.Feature

@StabilityInferred(parameters = 0)
object CardFeatureManagerImpl: CardFeatureManager {
    override fun getCardFeature(id: String): Feature {
        // Matching is exact and case-sensitive. For example, "av_threat_detected" gives VSO,
        // "AV_THREAT_DETECTED" gives APP_DEFAULT, and the similar ids
        // "add_location_permission_card_vpn_setup" and "add_vpn_location_permission_card" give
        // SECURE_VPN and SAFE_WIFI.
        return when (id) {
            "av_file_scan_not_done",
            "av_scan_not_done",
            "av_threat_detected" -> Feature.VSO

            "add_vpn_recommended",
            "add_location_permission_card_vpn_setup",
            "vpn_learn_more" -> Feature.SECURE_VPN

            "parental_control" -> Feature.SECURE_PARENTAL_CONTROL_INTEGRATED

            "monitor_new_email",
            "account_breached"-> Feature.EMAIL_MONITORING

            "breach_learn_more",
            "email_verification_breaches_found",
            "email_verification_no_breaches_found"-> Feature.EMAIL_MONITORING

            "onboard_dws_skipped"-> Feature.EMAIL_MONITORING

            "wifi_scan_recommended",
            "wifi_education",
            "open_wifi_alert",
            "add_vpn_location_permission_card",
            "unsafe_wifi_alert"-> Feature.SAFE_WIFI

            "safe_browsing_setup_not_done" -> Feature.MSADP

            "add_notification_permission",
            "protect_new_device" -> Feature.APP_DEFAULT

            "breach_sms_notification" -> Feature.PHONE_MONITORING

            else -> Feature.APP_DEFAULT
        }
    }
}
