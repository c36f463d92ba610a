package com.zenrivio.onboarding.scan.utils

/** Screen names the onboarding scan reports. */
object OnboardScreenAnalyticsConstants {
    const val SCAN_IN_PROGRESS = "scan_in_progress"
    const val CHECKING_WIFI_SECURITY = "checking_wifi_security"
    const val SCANNING_SYSTEM = "scanning_system"
    const val FINISHING_YOUR_SCAN = "finishing_your_scan"
    const val SCAN_COMPLETE = "scan_complete"
    const val HOW_SCAN_WORKS = "how_scan_works"
}
