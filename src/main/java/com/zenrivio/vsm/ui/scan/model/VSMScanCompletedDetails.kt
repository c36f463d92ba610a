package com.zenrivio.vsm.ui.scan.model

import android.content.Intent

/** How a scan ended, as the SCAN_COMPLETED broadcast carries it. */
class VSMScanCompletedDetails(intent: Intent) {
    val status: CompletionStatus? = CompletionStatus.getCompletionStatus(intent.getStringExtra("status"))
    val threatCount: Int = intent.getIntExtra("threat_detect_during_this_scan", 0)
}
