package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan

import javax.inject.Inject

/** Tells the number of objects with threats, as the GET_THREATS_COUNT broadcast. */
class ActionVSMGetThreatsCount(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val count = mVsmManager.threatManager.infectedObjCount
        McLog.d("ActionVSMGetThreatsCount", "threats count: $count")
        sendBroadcast("GET_THREATS_COUNT") { putExtra("filtered_threats_count", count) }
    }
}
