package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan

import javax.inject.Inject

/** Quarantines the event's infected app; the result is broadcast as THREAT_ACTION. */
class ActionVSMQuarantineThreat(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val packageName = stringData(KEY_THREAT_ID) ?: return
        val succeeded = mVsmManager.quarantineManager.isAvailable && mVsmManager.quarantineManager.quarantineApplication(packageName)
        McLog.d("ActionVSMQuarantineThreat", "$packageName: $succeeded")
        sendBroadcast("THREAT_ACTION") {
            putExtra(KEY_THREAT_ID, packageName)
            putExtra("action", "QUARANTINE")
            putExtra("succeeded", succeeded)
        }
    }
}
