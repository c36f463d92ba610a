package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import javax.inject.Inject

/** (Re)schedules the daily scan at the stored time. */
class ActionVSMSchedulePeriodicScan(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        McLog.d("ActionVSMSchedulePeriodicScan", "scheduling periodic scan")
        mSchedulerScanManager.schedule()
    }
}
