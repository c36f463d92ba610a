package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan

import javax.inject.Inject

/** Cancels the running virus-definition update. */
class ActionVSMCancelUpdate(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        if (mVsmManager.updateManager.isProgress) {
            McLog.d("ActionVSMCancelUpdate", "cancelling update")
            mVsmManager.updateManager.cancelUpdate()
        }
    }
}
