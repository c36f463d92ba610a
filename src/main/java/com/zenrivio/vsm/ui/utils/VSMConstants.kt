package com.zenrivio.vsm.ui.utils

/** Keys and the navigation flags the VSM screens share. */
object VSMConstants {
    /** The argument naming where a scan screen was opened from (a VSMScanTriggerType). */
    const val vsmScanTriggerType = "vsmScanTriggerType"

    /** Set while the landing screen is reached back from the scan screen; it then pops itself. */
    @JvmField
    var isNavigateFromScanScreen = false

    /** Set when the threat list hands the user on to another screen. */
    @JvmField
    var isNavigateFromThreatListScreen = false

    fun setNavigateFromScanScreen(navigate: Boolean) {
        isNavigateFromScanScreen = navigate
    }

    fun setNavigateFromThreatListScreen(navigate: Boolean) {
        isNavigateFromThreatListScreen = navigate
    }
}
