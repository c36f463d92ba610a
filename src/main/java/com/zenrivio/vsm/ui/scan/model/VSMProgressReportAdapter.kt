package com.zenrivio.vsm.ui.scan.model

import android.content.Intent

/** A running scan's progress as the SCAN_REPORT broadcast carries it (progress from 0 to 1). */
class VSMProgressReportAdapter(intent: Intent) {
    val isScanning: Boolean = intent.getBooleanExtra("scanning", false)
    var progress: Float = intent.getFloatExtra("progress", 0f)
        private set
    val scannedCount: Int = intent.getIntExtra("scanned_count", 0)
    val infectedCount: Int = intent.getIntExtra("infected_count", 0)

    /** Scales the progress by factor, so that a report never shows the scan as done before it completes. */
    fun alterPercentNotToCompletion(enable: Boolean, factor: Float) {
        if (enable) {
            progress *= factor
        }
    }
}
