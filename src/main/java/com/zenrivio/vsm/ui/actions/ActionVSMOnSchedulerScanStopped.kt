package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventVSMCancelScan
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager

/** The scheduler stopped the daily scan's task (its time or constraints ran out): the scan is cancelled. */
class ActionVSMOnSchedulerScanStopped(application: Application, event: Event) :
    ActionOnScheduledTaskTriggeredBase(application, event) {

    override fun getTag(): String = "ActionVSMOnSchedulerScanStopped"

    override fun isNotificationKeyMatched(notificationKey: String): Boolean =
        SchedulerScanManager.SCHEDULED_SCAN_KEY == notificationKey

    override fun onExecuteScheduledTask(aTask: ScheduledTask) {
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        McLog.d(getTag(), "scheduled scan stopped: $aTask")
        EventVSMCancelScan().publish()
    }
}
