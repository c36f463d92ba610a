package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import javax.inject.Inject

/**
 * Answers the scheduler's list of the tasks it holds ("notificationKeys", comma separated): when
 * the daily scan is not among them, it is scheduled again.
 */
class ActionVSMOnSchedulerGetList(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        val keys = (event.data["notificationKeys"] as? String)?.split(',')?.map { it.trim() } ?: emptyList()
        if (SchedulerScanManager.SCHEDULED_SCAN_KEY !in keys) {
            McLog.d("ActionVSMOnSchedulerGetList", "daily scan missing from the scheduler, scheduling it")
            mSchedulerScanManager.schedule()
        }
    }
}
