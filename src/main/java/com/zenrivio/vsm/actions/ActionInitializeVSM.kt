package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMInitialized
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.fw.scan.VSMHandler
import com.zenrivio.vsm.storage.ModuleStateManager
import javax.inject.Inject

/** Brings the VSM SDK up (the manager initializes when first injected) and, when it is enabled, starts watching it; then tells that VSM is initialized. */
class ActionInitializeVSM(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager
    @Inject lateinit var mModuleStateMgr: ModuleStateManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        McLog.d("ActionInitializeVSM", "VSM initialized, enabled: ${mVsmManager.isEnabled}")
        if (mVsmManager.isEnabled) {
            VSMHandler.getInstance(application).monitor(mVsmManager, mModuleStateMgr)
        }
        EventVSMScanState(mVsmManager, mModuleStateMgr.getLastScanTime()).publish()
        EventVSMInitialized().publish()
    }
}
