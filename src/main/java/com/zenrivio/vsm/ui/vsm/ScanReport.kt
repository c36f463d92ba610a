package com.zenrivio.vsm.ui.vsm

/** The virus scan's part of a device scan: its state, threats found by this scan and in all, and its progress. */
data class ScanReport(
    val state: State,
    var currScanThreatCount: Int,
    var totalThreatCount: Int,
    val progressDetail: ScanProgressDetail?
)
