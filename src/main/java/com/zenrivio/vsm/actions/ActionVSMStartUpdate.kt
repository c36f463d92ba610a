package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager
import javax.inject.Inject

/** Updates the virus definitions (DAT); its start, progress and end go out as DAT_UPDATE_* broadcasts. */
class ActionVSMStartUpdate(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val updateManager = mVsmManager.updateManager
        if (updateManager.isProgress) {
            McLog.d("ActionVSMStartUpdate", "update already running")
            return
        }
        updateManager.update(VSMUpdateManager.VSMUpdateRequest(), object : VSMUpdateManager.VSMUpdateObserver {
            override fun onStart() = sendBroadcast("DAT_UPDATE_STARTED")

            override fun onProgress(percent: Float) = sendBroadcast("DAT_UPDATE_PROGRESS") { putExtra("progress", percent) }

            override fun onCompleted(state: VSMUpdateManager.VSMUpdateState?, result: VSMUpdateManager.VSMUpdateResult?) {
                McLog.d("ActionVSMStartUpdate", "update $result, DAT ${updateManager.datVersion}")
                sendBroadcast("DAT_UPDATE_COMPLETED") {
                    putExtra("result", result?.name)
                    putExtra("dat_version", updateManager.datVersion)
                }
            }

            override fun reportUpdateStatus(scannerStatus: VSMUpdateManager.VSMUpdateScannerStatus?) {}
        })
    }
}
