package com.zenrivio.vsm.analytics

/** What the scan analytics events share across actions: the current scan's trigger and start time. */
object ScanAnalyticsUtils {
    @Volatile private var triggerType: String = "manual"
    @Volatile private var scanStartTime: Long = 0L

    @JvmStatic
    fun setTriggerType(type: String) {
        triggerType = type
    }

    @JvmStatic
    fun getTriggerType(): String = triggerType

    @JvmStatic
    fun setScanStartTime(time: Long) {
        scanStartTime = time
    }

    /** Seconds since the scan started, 0 when no start was recorded. */
    @JvmStatic
    fun getScanExecutionTime(): Long =
        if (scanStartTime <= 0L) 0L else (System.currentTimeMillis() - scanStartTime) / 1000
}
