package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMGetThreats
import javax.inject.Inject

/** Hands the threats found to the caller of EventVSMGetThreats. */
class ActionVSMGetThreats(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val threats = allThreats(mVsmManager)
        McLog.d("ActionVSMGetThreats", "threats: ${threats.size}")
        (event as? EventVSMGetThreats)?.onThreats?.invoke(threats)
    }
}
