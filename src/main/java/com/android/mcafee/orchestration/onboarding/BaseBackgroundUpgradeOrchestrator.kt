/*
 * Drives the shared lifecycle of background upgrade orchestrators. orchestrate moves the status to
 * WAITING and publishes a one-time, network-bound schedule event. When that fires,
 * orchestrateInvokedFromScheduler moves to PROGRESS and calls the subclass's startOrchestration,
 * and the subclass finishes through onOperationCompleted, which records ledger state, answers the
 * scheduled task and posts the final status. orchestrateUpgrade skips the scheduler and starts at
 * once with no task. Status lives in one mutable OrchestrateDetail posted to a LiveData that is
 * replaced at each new run, and the cancelled flag gates subclass callbacks until a new run clears
 * it.
 */
package com.android.mcafee.orchestration.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.ScheduledTask
import com.android.mcafee.common.event.CancelBy
import com.android.mcafee.common.event.EventCancelScheduleTask
import com.android.mcafee.common.event.EventScheduleTask
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.common.event.ExistingOneTimeTaskPolicy
import com.android.mcafee.common.event.NetworkConstraint
import com.android.mcafee.common.event.RetryType
import com.android.mcafee.common.event.SchedulerForegroundInfo
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.orchestration.CancelReason
import com.android.mcafee.orchestration.OrchestrateDetail
import com.android.mcafee.orchestration.OrchestrationStatus
import com.android.mcafee.orchestration.Orchestrator
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.R
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.events.EventStartVSMService
import java.util.concurrent.TimeUnit

abstract class BaseBackgroundUpgradeOrchestrator(
    protected val mContext: Context,
    protected val mAppStateManager: AppStateManager,
    protected val mLedgerManager: LedgerManager
) : Orchestrator {

    companion object {
        const val NOTIFICATION_ID = 100
        const val TAG = "AppUpgrade.bkGround"
        /**
         * Default for getNotificationKey, which serves as both the schedule's notification key and
         * its unique name, so scheduling, replacing and cancelling all address the same work.
         */
        const val NOTIFICATION_KEY = "Orchestration.backgroundAV"
        const val DEBUG_RETRY = false
    }

    /**
     * Set by cancel and cleared only when orchestrate or orchestrateUpgrade begins a new run.
     */
    private var cancelled: Boolean = false
    /**
     * Set at each run start; onOperationCompleted subtracts it to log elapsed time, for example
     * 4500 ms logs 4.5 seconds.
     */
    private var startTimeMillis: Long = 0L
    private var rootChain: ChainableTask? = null
    /**
     * Replaced at each new run so callers observe only that run's statuses.
     */
    protected var mOrchestrateDetailLiveData = MutableLiveData<OrchestrateDetail>()
    /**
     * Trigger being answered; stays null for runs begun by orchestrateUpgrade, which changes how
     * completion is reported.
     */
    protected var currentScheduledTask: ScheduledTask? = null
    override val orchestrateDetail: OrchestrateDetail =
        OrchestrateDetail(OrchestrationStatus.IDLE)

    protected fun isCancelled(): Boolean {
        return cancelled
    }

    abstract fun startOrchestration()
    abstract fun cancelOperation(reason: CancelReason)

    override val orchestrateDetailAsLiveData: LiveData<OrchestrateDetail>
        get() = mOrchestrateDetailLiveData

    /**
     * PROGRESS is set before the chain starts so the isProgress checks in the entry points refuse
     * a second start while it runs.
     */
    private fun beginScheduledOrchestration(scheduledTask: ScheduledTask?) {
        currentScheduledTask = scheduledTask
        notifyStateChange(OrchestrationStatus.PROGRESS)
        startOrchestration()
    }

    /**
     * Notification passed to setForegroundASync when scheduling; the id comes from the overridable
     * getNotificationID.
     */
    private fun buildForegroundInfo(): SchedulerForegroundInfo {
        val title = mContext.resources.getString(R.string.m1a_upgrade_av_notification_title)
        val text = mContext.resources.getString(R.string.m1a_upgrade_av_notification_description)
        return SchedulerForegroundInfo(
            notificationId = getNotificationID(),
            channelID = NotificationChannel.APP_FOREGROUND_CHANNEL,
            title = title,
            message = text
        )
    }

    private fun orchestrateUpgradeInternal(scheduledTask: ScheduledTask?) {
        McLog.d(TAG, "orchestrateUpgradeInternal notified:$scheduledTask")
        startTimeMillis = System.currentTimeMillis()
        beginScheduledOrchestration(scheduledTask)
    }

    private fun postTaskCompletedStatus(
        chainError: ChainError? = null,
        requireRetry: Boolean = false
    ) {
        val taskDetail = currentScheduledTask?.taskDetail
        // With no trigger to answer, as after a direct run, the pending unique work is cancelled
        // instead; this early return also means a failed direct run is never rescheduled.
        if (taskDetail == null) {
            EventCancelScheduleTask(CancelBy.UNIQUE_NAME, getNotificationKey()).publish()
            return
        }
        val builder = EventScheduledTaskCompleted
            .getTaskCompletionBuilder(
                taskDetail.mIdAsString,
                taskDetail.notificationKey,
                taskDetail.mId
            )
        // Every outcome reports success to the scheduler; a retry comes only from the reschedule
        // below.
        builder.setTaskSuccess()
        builder.applyAndPublish()
        // A failed run that asks for a retry is scheduled again a day later
        if (chainError != null && requireRetry) {
            // One day is 86,400,000 ms; the REPLACE policy lets this supersede any pending work
            // under the same unique name.
            scheduleOrchestration(TimeUnit.DAYS.toMillis(1))
        }
    }

    private fun clearRootChain() {
        rootChain = null
    }

    /**
     * The default delay of 0 lets the work run as soon as a connected network is available.
     */
    private fun scheduleOrchestration(initialDelay: Long = 0) {
        val foregroundInfo = buildForegroundInfo()
        EventScheduleTask.getOneTimeScheduleBuilder(
            keyNotification = getNotificationKey()
        ).setExistingOneTimeTaskPolicy(ExistingOneTimeTaskPolicy.REPLACE)
            .setRequiredNetworkType(NetworkConstraint.CONNECTED)
            .setForegroundASync(foregroundInfo)
            .setInitialDelay(initialDelay)
            .setRetryPolicy(RetryType.LINEAR)
            .setUniqueName(getNotificationKey()).applyAndPublish()
        McLog.d(TAG, "scheduleOrchestration: Published Scheduler Event" +
            " initialDelay:$initialDelay")
    }

    override fun cancel(reason: CancelReason) {
        McLog.d(TAG, "Cancel:$reason, state:${orchestrateDetail.orchestrationStatus}")
        if (isCancelled()) {
            McLog.d(TAG, "Cancel: Already cancelled")
            return
        }
        // This is set before reporting so that later chain callbacks and scheduler triggers are
        // discarded until orchestrate or orchestrateUpgrade starts a new run.
        cancelled = true
        // Only an IDLE orchestrator skips this, so no scheduler event is published when nothing
        // was ever scheduled.
        if (orchestrateDetail.orchestrationStatus != OrchestrationStatus.IDLE) {
            postTaskCompletedStatus()
        }
        cancelOperation(reason)
        // Cancel always ends in COMPLETED, whatever the subclass's cancelOperation does.
        notifyStateChange(OrchestrationStatus.COMPLETED)
    }

    override fun cancelRetry() {
        // During PROGRESS this does nothing, so a running chain is not cut off.
        if (!orchestrateDetail.isProgress()) {
            McLog.d(TAG, "cancelRetry: Published cancel Scheduled Event")
            EventCancelScheduleTask(CancelBy.UNIQUE_NAME, getNotificationKey()).publish()
            notifyStateChange(OrchestrationStatus.IDLE)
        }
    }

    protected fun executeRooChain(rootChain: ChainableTask, chainContext: ChainContext) {
        this.rootChain = rootChain
        rootChain.execute(chainContext)
    }

    protected fun notifyStateChange(
        state: OrchestrationStatus,
        code: String? = null,
        message: String? = null
    ) {
        orchestrateDetail.orchestrationStatus = state
        orchestrateDetail.code = code
        orchestrateDetail.message = message
        // postValue delivers on the main thread, and since the same object is posted each time,
        // observers may see only the latest of several quick changes.
        mOrchestrateDetailLiveData.postValue(orchestrateDetail)
    }

    protected fun onOperationCompleted(
        status: OrchestrationStatus,
        chainError: ChainError?,
        requireRetry: Boolean,
        ledgerCompletedState: String? = null
    ) {
        // The ledger state is written before the status is posted, so an observer seeing COMPLETED
        // already finds isUpgradeRequired false.
        if (OrchestrationStatus.COMPLETED == status) {
            if (ledgerCompletedState != null) {
                mLedgerManager.addState(ledgerCompletedState)
            }
            EventStartVSMService().publish()
        }
        postTaskCompletedStatus(chainError, requireRetry)
        clearRootChain()
        notifyStateChange(status)
        val executionTime = System.currentTimeMillis() - startTimeMillis
        McLog.d(TAG, "Time Takes for Orchestration:" + (executionTime * 1f / 1000f) + " Seconds")
    }

    /**
     * A WAITING or PROGRESS run returns its existing LiveData without scheduling again.
     */
    override fun orchestrate(): LiveData<OrchestrateDetail> {
        if (!isUpgradeRequired()) {
            McLog.d(TAG, "orchestrate: Already completed")
            notifyStateChange(OrchestrationStatus.COMPLETED)
            return mOrchestrateDetailLiveData
        } else {
            val isOrchestrationInProgressOrWaiting: Boolean =
                orchestrateDetail.isProgress() || orchestrateDetail.isWaiting()
            McLog.d(TAG, "orchestrate: isProgressOrWaiting:$isOrchestrationInProgressOrWaiting")
            if (!isOrchestrationInProgressOrWaiting) {
                mOrchestrateDetailLiveData = MutableLiveData()
                cancelled = false
                notifyStateChange(OrchestrationStatus.WAITING)
                scheduleOrchestration()
            }
        }
        return orchestrateDetailAsLiveData
    }

    @Synchronized
    override fun orchestrateUpgrade(): LiveData<OrchestrateDetail> {
        if (!isUpgradeRequired()) {
            McLog.d(TAG, "orchestrateUpgrade: Already completed")
            notifyStateChange(OrchestrationStatus.COMPLETED)
        } else {
            McLog.d(TAG, "orchestrateUpgrade called directly")
            // Response is required to be sent on live data
            // Since we cannot stop/replace previous live data. Hence Create one
            if (!orchestrateDetail.isProgress()) {
                mOrchestrateDetailLiveData = MutableLiveData()
                cancelled = false
                orchestrateUpgradeInternal(null)
            }
        }
        return orchestrateDetailAsLiveData
    }

    @Synchronized
    override fun orchestrateInvokedFromScheduler(scheduledTask: ScheduledTask) {
        McLog.d(TAG, "orchestrateInvokedFromScheduler: notified")
        if (isCancelled()) {
            McLog.d(TAG, "orchestrateInvokedFromScheduler: cancelled, discarding")
            // The trigger is answered as complete so the scheduler stops it, but no chain is
            // started.
            currentScheduledTask = scheduledTask
            postTaskCompletedStatus()
            return
        }
        if (!orchestrateDetail.isProgress()) {
            orchestrateUpgradeInternal(scheduledTask)
        }
    }

    /**
     * Subclasses may override this and the key to keep their notification and work apart from
     * other orchestrators.
     */
    protected open fun getNotificationID(): Int {
        return NOTIFICATION_ID
    }

    protected open fun getNotificationKey(): String {
        return NOTIFICATION_KEY
    }
}
