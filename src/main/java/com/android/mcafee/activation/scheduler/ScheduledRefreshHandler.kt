package com.android.mcafee.activation.scheduler

import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.common.event.EventScheduleTask
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.common.event.ExistingOneTimeTaskPolicy
import com.android.mcafee.common.event.NetworkConstraint
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog

/** Schedules a refresh of [refresh] under its notification key, and runs it when the task fires. */
class ScheduledRefreshHandler(private val refresh: ScheduledRefresh, private val ledgerManager: LedgerManager) {

    /** No refresh is scheduled before the EULA is accepted. */
    fun schedule(delayMillis: Long) {
        if (!ledgerManager.isStatePresent("eula_accepted")) {
            McLog.d(TAG, "schedule ${refresh.notificationKey}: eula not accepted")
            return
        }
        EventScheduleTask.getOneTimeScheduleBuilder(keyNotification = refresh.notificationKey)
            .setExistingOneTimeTaskPolicy(ExistingOneTimeTaskPolicy.REPLACE)
            .setRequiredNetworkType(NetworkConstraint.CONNECTED)
            .setInitialDelay(delayMillis)
            .setUniqueName(refresh.notificationKey).applyAndPublish()
    }

    /** Runs the refresh and reports the task done or failed. */
    fun sync(aTask: ActionOnScheduledTaskTriggeredBase.ScheduledTask) {
        val detail = aTask.taskDetail
        refresh.execute(object : ScheduledRefresh.OnSyncListener {
            override fun onSyncProgress() {
                McLog.d(TAG, "sync ${refresh.notificationKey} in progress")
            }

            override fun onSyncSuccess() {
                EventScheduledTaskCompleted.getTaskCompletionBuilder(detail.mIdAsString, detail.notificationKey, detail.mId)
                    .setTaskSuccess().applyAndPublish()
            }

            override fun onSyncFailed(code: String, message: String) {
                McLog.d(TAG, "sync ${refresh.notificationKey} failed $code $message")
                EventScheduledTaskCompleted.getTaskCompletionBuilder(detail.mIdAsString, detail.notificationKey, detail.mId)
                    .setTaskFailed().applyAndPublish()
            }
        })
    }

    companion object {
        private const val TAG = "ScheduledRefreshHandler"
    }
}
