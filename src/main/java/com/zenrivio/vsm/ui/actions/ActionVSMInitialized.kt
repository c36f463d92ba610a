package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.common.event.EventUpdateVSMAutoConfiguration
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventVSMCleanUpDanglingThreats
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.vsm.VSMAppStates
import javax.inject.Inject

/** VSM has initialized: the screens are told (VSMAppStates), the automatic configuration is applied, stale trusted entries dropped and the daily scan scheduled. */
class ActionVSMInitialized(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        McLog.d("ActionVSMInitialized", "VSM initialized")
        VSMAppStates.getInstance().isVSMInitialized = true
        EventUpdateVSMAutoConfiguration().publish()
        EventVSMCleanUpDanglingThreats().publish()
        mSchedulerScanManager.schedule()
    }
}
