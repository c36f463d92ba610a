package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventVSMStartScan
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import javax.inject.Inject

/** Runs the daily scan when the scheduler fires its task; the task is done once the scan is asked for. */
class ActionVSMOnSchedulerScanTriggered(application: Application, event: Event) :
    ActionOnScheduledTaskTriggeredBase(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun getTag(): String = "ActionVSMOnSchedulerScanTriggered"

    override fun isNotificationKeyMatched(notificationKey: String): Boolean =
        SchedulerScanManager.SCHEDULED_SCAN_KEY == notificationKey

    override fun onExecuteScheduledTask(aTask: ScheduledTask) {
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        val detail = aTask.taskDetail
        val builder = EventScheduledTaskCompleted.getTaskCompletionBuilder(detail.mIdAsString, detail.notificationKey, detail.mId)
        if (mLedgerManager.isStatePresent("eula_accepted")) {
            McLog.d(getTag(), "starting scheduled scan")
            EventVSMStartScan("SCHEDULE").publish()
            builder.setTaskSuccess()
        } else {
            builder.setTaskFailed()
        }
        builder.applyAndPublish()
    }
}
