package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import javax.inject.Inject

/** Puts the daily scan back to the default time and reschedules it. */
class ActionResetScheduledScan(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        McLog.d("ActionResetScheduledScan", "resetting scheduled scan")
        VSMModuleStateManagerImpl(application).setScheduleScanTime(-1L)
        mSchedulerScanManager.schedule()
    }
}
