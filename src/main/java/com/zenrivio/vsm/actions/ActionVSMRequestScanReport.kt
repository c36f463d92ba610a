package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import com.zenrivio.sdk.vsm.scan.VSMProgressReport
import javax.inject.Inject

/** Reports the progress of the running scan as the SCAN_REPORT broadcast. */
class ActionVSMRequestScanReport(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val report = mVsmManager.avScanManager.getRunningScan(VSMAVScanManager.VSMAVScanTaskFilter { _, _ -> true })
            ?.filterIsInstance<VSMAVScanManager.VSMAVScanState>()?.firstOrNull()?.vsmProgressReport
        McLog.d("ActionVSMRequestScanReport", "running scan: ${report != null}")
        sendBroadcast("SCAN_REPORT") {
            putExtra("scanning", report != null)
            putExtra("progress", report?.progress ?: 0f)
            putExtra("scanned_count", report?.scannedCount ?: 0)
            putExtra("infected_count", report?.infectedCount ?: 0)
        }
    }
}
