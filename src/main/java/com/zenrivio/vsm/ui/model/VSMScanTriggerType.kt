package com.zenrivio.vsm.ui.model

/** Where a scan screen was opened from; passed to it as "vsmScanTriggerType". */
enum class VSMScanTriggerType {
    DASHBOARD, DASHBOARD_FILE_SCAN_NOT_DONE, NOTIFICATIONS, ONBOARDING, SERVICECARD, SETTINGS, SMART_SCAN;

    companion object {
        /** SERVICECARD, the service card's trigger, for a missing or unknown name. */
        @JvmStatic
        fun getTriggerType(name: String?): VSMScanTriggerType = values().firstOrNull { it.name == name } ?: SERVICECARD
    }
}
