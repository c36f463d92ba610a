package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.storage.ModuleStateManager
import javax.inject.Inject

/** Answers a query of the scan state: publishes the state and sends the QUERY_STATE broadcast. */
class ActionQueryVSMScanState(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager
    @Inject lateinit var mModuleStateMgr: ModuleStateManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val lastScanTime = mModuleStateMgr.getLastScanTime()
        EventVSMScanState(mVsmManager, lastScanTime).publish()
        sendBroadcast("QUERY_STATE") {
            putExtra("enabled", mVsmManager.isEnabled)
            putExtra("scanning", !mVsmManager.avScanManager.isIdle)
            putExtra("update_in_progress", mVsmManager.updateManager.isProgress)
            putExtra("threats_count", mVsmManager.threatManager.infectedObjCount)
            putExtra("last_scan_time", lastScanTime)
        }
    }
}
