package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.scan.VSMContentType
import com.zenrivio.sdk.vsm.threat.common.VSMActionType
import javax.inject.Inject

/** Deletes every file threat (the "delete all" of the threat list); each result is broadcast as THREAT_ACTION. */
class ActionVSMDeleteFileThreats(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val files = allThreats(mVsmManager).filter {
            VSMContentType.getContentType(it.infectedObjType) == VSMContentType.FILE
        }
        for (threat in files) {
            mVsmManager.threatManager.processThreat(VSMActionType.DELETE, threat, null,
                VSMThreatManager.VSMActionResultListener { type, succeeded ->
                    sendBroadcast("THREAT_ACTION") {
                        putExtra(KEY_THREAT_ID, threat.infectedObjID)
                        putExtra("action", type?.name)
                        putExtra("succeeded", succeeded)
                    }
                })
        }
        McLog.d("ActionVSMDeleteFileThreats", "file threats to delete: ${files.size}")
    }
}
