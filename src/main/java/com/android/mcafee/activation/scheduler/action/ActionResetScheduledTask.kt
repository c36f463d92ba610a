/*
 * Cancels the scheduled jobs of the injected subscription and device sync managers by publishing
 * events rather than cancelling directly. run injects the managers, runs the base action, logs,
 * and then resets. For each of the two managers that implements ScheduledRefresh, one
 * EventCancelScheduleTask is published with that manager's notificationKey. A manager that does
 * not implement ScheduledRefresh is skipped without any event.
 */
package com.android.mcafee.activation.scheduler.action

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.devicesync.DeviceSyncManager
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.activation.subscription.SubscriptionManager
import com.android.mcafee.common.event.CancelBy
import com.android.mcafee.common.event.EventCancelScheduleTask
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog

import javax.inject.Inject

/**
 * This action cancels all the existing jobs w.r.t. Subscription and DeviceSync
 */
@StabilityInferred(parameters = 0)
class ActionResetScheduledTask constructor(
    application: Application,
    event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mSubscriptionManager: SubscriptionManager

    @Inject
    lateinit var mDeviceSyncManager: DeviceSyncManager

    private fun cancelScheduledTask(aKey: String) {
        // Cancels by unique name, so the key must equal the name the job was scheduled under.
        val cancelScheduleTask = EventCancelScheduleTask(CancelBy.UNIQUE_NAME, aKey)
        cancelScheduleTask.publish()
    }

    private fun asScheduledRefresh(manager: Any): ScheduledRefresh? {
        return if (manager is ScheduledRefresh) {
            manager
        } else null
    }

    private fun resetScheduledTasks() {
        asScheduledRefresh(mSubscriptionManager)?.let { refresh ->
            cancelScheduledTask(refresh.notificationKey)
        }
        asScheduledRefresh(mDeviceSyncManager)?.let { refresh ->
            cancelScheduledTask(refresh.notificationKey)
        }
    }

    override fun run() {
        (application as ActivationComponentProvider).activationComponent.inject(this)
        super.run()
        McLog.d("ActionResetScheduledTask", "Reset Scheduler invoked")
        // Runs after injection, which sets the lateinit managers it reads, and after super.run
        // returns.
        resetScheduledTasks()
    }

    companion object
}
