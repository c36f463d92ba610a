package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan

import javax.inject.Inject

/** Takes the event's app off the trusted list, so the next scan checks it again. */
class ActionVSMUnTrustAppThreat(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val packageName = stringData(KEY_THREAT_ID) ?: return
        val succeeded = mVsmManager.trustedThreatManager.delete(packageName)
        McLog.d("ActionVSMUnTrustAppThreat", "untrusted $packageName: $succeeded")
        sendBroadcast("THREAT_ACTION") {
            putExtra(KEY_THREAT_ID, packageName)
            putExtra("action", "UNTRUST")
            putExtra("succeeded", succeeded)
        }
    }
}
