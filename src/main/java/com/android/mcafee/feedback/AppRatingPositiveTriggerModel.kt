/*
 * Holds the product setting that decides which positive events may show the app rating screen, how
 * many days must separate showings and which locales are allowed, filled by Gson through the
 * serialized names.
 */
package com.android.mcafee.feedback

import com.google.gson.annotations.SerializedName

data class AppRatingPositiveTriggerModel (
    @SerializedName("av_scan_threats_resolved")
    val avScanThreatsResolved: Boolean,

    @SerializedName("riskywifi_turnonvpn")
    val riskywifiTurnonvpn: Boolean,

    @SerializedName("setup_vpn")
    val setupVpn: Boolean,

    @SerializedName("setup_wifi")
    val setupWifi: Boolean,

    @SerializedName("trigger_frequency_in_days")
    val triggerFrequencyInDays: Int,

    @SerializedName("supported_locales")
    val supportedLocales: List<String>
)
