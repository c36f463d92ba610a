package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import javax.inject.Inject

/** Cancels every running scan. */
class ActionVSMCancelScan(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        McLog.d("ActionVSMCancelScan", "cancelling running scans")
        mVsmManager.avScanManager.cancelScan(VSMAVScanManager.VSMAVScanTaskFilter { _, _ -> true }, true)
    }
}
