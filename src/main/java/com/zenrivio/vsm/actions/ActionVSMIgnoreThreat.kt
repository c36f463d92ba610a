package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.threat.common.VSMActionType
import javax.inject.Inject

/** Keeps the event's file: the engine's trust action puts it on the ignore list, so later scans skip it, and drops its threat; the result is broadcast as THREAT_ACTION (IGNORE). */
class ActionVSMIgnoreThreat(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val infectedObjId = stringData(KEY_THREAT_ID) ?: return
        McLog.d("ActionVSMIgnoreThreat", "request for $infectedObjId")
        mVsmManager.threatManager.processInfectedObj(VSMActionType.TRUST, infectedObjId, null,
            VSMThreatManager.VSMActionResultListener { type, succeeded ->
                sendBroadcast("THREAT_ACTION") {
                    putExtra(KEY_THREAT_ID, infectedObjId)
                    putExtra("action", if (type == VSMActionType.TRUST) "IGNORE" else type?.name)
                    putExtra("succeeded", succeeded)
                }
            })
    }
}
