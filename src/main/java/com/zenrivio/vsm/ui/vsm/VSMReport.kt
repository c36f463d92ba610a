package com.zenrivio.vsm.ui.vsm

/** One report of a device scan with the virus scanner: the scan, the definition update and the whole. */
class VSMReport(
    val isAppScan: Boolean,
    val scanReport: ScanReport,
    val datReport: DATReport,
    val vsmProgress: VSMProgressDetails?
) {
    constructor(vsmReport: VSMReport) : this(vsmReport.isAppScan, ScanReport(vsmReport.scanReport),
        vsmReport.datReport, vsmReport.vsmProgress)
}
