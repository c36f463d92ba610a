package com.zenrivio.vsm.analytics

/** The antivirus analytics events' ids. */
object AVAnalyticsConstants {
    const val AV_SCAN_START_EVENT = "av_scan_start"
    const val AV_SCAN_CANCEL_EVENT = "av_scan_cancel"
    const val AV_SCAN_COMPLETED_EVENT = "av_scan_complete"
    const val AV_SCAN_THREAT_FOUND_EVENT = "av_scan_threat_found"
    const val AV_SCAN_THREAT_REMEDIATION_EVENT = "av_scan_threat_remediation"
}
