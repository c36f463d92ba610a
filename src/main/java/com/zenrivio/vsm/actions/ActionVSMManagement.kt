package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.fw.scan.VSMHandler
import com.zenrivio.vsm.storage.ModuleStateManager
import com.zenrivio.vsm.ui.events.EventEnableVSM
import javax.inject.Inject

/** Turns VSM on or off as EventEnableVSM asks; on, it is watched for the UI. */
class ActionVSMManagement(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager
    @Inject lateinit var mModuleStateMgr: ModuleStateManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val enable = event.data[EventEnableVSM.KEY_ENABLE] as? Boolean ?: return
        McLog.d("ActionVSMManagement", "enable: $enable, enabled: ${mVsmManager.isEnabled}")
        if (enable) {
            if (!mVsmManager.isEnabled) mVsmManager.enable()
            VSMHandler.getInstance(application).monitor(mVsmManager, mModuleStateMgr)
        } else if (mVsmManager.isEnabled) {
            mVsmManager.disable()
        }
        EventVSMScanState(mVsmManager, mModuleStateMgr.getLastScanTime()).publish()
    }
}
