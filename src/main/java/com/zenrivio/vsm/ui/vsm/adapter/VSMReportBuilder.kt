package com.zenrivio.vsm.ui.vsm.adapter

import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.DeviceScanState
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.vsm.ui.vsm.DATReport
import com.zenrivio.vsm.ui.vsm.DATVersion
import com.zenrivio.vsm.ui.vsm.ScanProgressDetail
import com.zenrivio.vsm.ui.vsm.ScanReport
import com.zenrivio.vsm.ui.vsm.State
import com.zenrivio.vsm.ui.vsm.VSMProgressDetails
import com.zenrivio.vsm.ui.vsm.VSMReport

/** Turns a device scan's report into the VSM screens' report. */
object VSMReportBuilder {

    private fun stateOf(state: DeviceScanState?): State = when (state) {
        DeviceScanState.PROGRESS -> State.PROGRESS
        DeviceScanState.COMPLETED -> State.COMPLETED
        DeviceScanState.CANCELLED -> State.CANCELLED
        else -> State.IDLE
    }

    /**
     * A scanner's state: the device scan's state once it has ended; while it runs, a scanner not
     * started yet is PENDING and one at 100% COMPLETED.
     */
    private fun scannerState(report: DeviceScanReport, scanner: DeviceScanReport.ScannerReport?): State {
        val overall = stateOf(report.scanState)
        if (overall != State.PROGRESS) return overall
        val percent = scanner?.progress?.percent ?: return State.PENDING
        return if (percent >= 100) State.COMPLETED else State.PROGRESS
    }

    /**
     * [previous] gives what this report lacks (the DAT versions), [filteredThreatCount] the total
     * of threats still to resolve when it is larger than this scan's.
     */
    @JvmStatic
    fun getVSMReport(report: DeviceScanReport, previous: VSMReport?, filteredThreatCount: Int): VSMReport {
        val vsm = report.scannerReport.firstOrNull { it.scanner == Scanner.VSM }
        val dat = report.scannerReport.firstOrNull { it.scanner == Scanner.VSM_DAT }
        val threats = vsm?.threats?.size ?: 0
        val progress = vsm?.progress?.let {
            ScanProgressDetail(ScanProgressDetail.ProgressReport(it.percent / 100f,
                ScanProgressDetail.ScanObject(it.scanDetails?.detail1)))
        }
        val scanReport = ScanReport(scannerState(report, vsm), threats, maxOf(threats, filteredThreatCount), progress)
        val datState = scannerState(report, dat)
        val datReport = DATReport(datState, previous?.datReport?.datVersion ?: DATVersion("", "", ""),
            datState == State.COMPLETED, null)
        return VSMReport(previous?.isAppScan ?: true, scanReport, datReport,
            VSMProgressDetails(stateOf(report.scanState), report.percent / 100f))
    }
}
