package com.zenrivio.vsm.ui.scan.model

import android.content.Intent

/** The scan state as the QUERY_STATE broadcast carries it. */
class VSMStateDetails(intent: Intent) {
    val isEnabled: Boolean = intent.getBooleanExtra("enabled", false)
    val isScanning: Boolean = intent.getBooleanExtra("scanning", false)
    val isUpdateInProgress: Boolean = intent.getBooleanExtra("update_in_progress", false)
    val threatsCount: Int = intent.getIntExtra("threats_count", 0)
    val lastScanTime: Long = intent.getLongExtra("last_scan_time", 0L)
}
