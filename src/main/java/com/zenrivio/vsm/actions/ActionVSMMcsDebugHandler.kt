package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.fw.debug.VSMDebugHandler
import javax.inject.Inject

/** Starts the scan engine's debug output: its versions in the log and each scan traced. */
class ActionVSMMcsDebugHandler(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val handler = VSMDebugHandler(mVsmManager)
        handler.startMcsLogger()
        handler.startMcsTracer()
        McLog.d("ActionVSMMcsDebugHandler", "MCS debug started")
    }
}
