package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan

import javax.inject.Inject

/** Drops the threats whose app or file is gone (uninstalled or deleted outside the app), then tells the new count. */
class ActionVSMCheckThreatsVanished(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val vanished = allThreats(mVsmManager).count { mVsmManager.threatManager.checkVanished(it) }
        McLog.d("ActionVSMCheckThreatsVanished", "vanished threats: $vanished")
        sendBroadcast("GET_THREATS_COUNT") { putExtra("filtered_threats_count", mVsmManager.threatManager.infectedObjCount) }
    }
}
