/*
 * Runs as the WorkManager job behind the daily heartbeat. Each run injects its dependencies,
 * publishes a fixed heartbeat analytics event, and for SMB subscriptions also publishes an SMB
 * heartbeat event and a device security check event. It then reports success.
 */
package com.zenrivio.android.analytics.utils

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.android.mcafee.common.event.EventCheckDeviceSecurity
import com.android.mcafee.common.event.EventSMBHeartbeat
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

import java.util.HashMap

import javax.inject.Inject

class ScheduledWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Inject
    lateinit var appStateManager: AppStateManager

    var mContext: Context = context

    /**
     * Injection must come first, because appStateManager is lateinit and reading it earlier would
     * throw. The cast fails unless the worker's context implements AnalyticsComponentProvider.
     */
    override fun doWork(): Result {
        (mContext as AnalyticsComponentProvider).getAnalyticsComponent().inject(this)
        sendHeartbeatEvent()
        if (appStateManager.isSmbSubscription) {
            EventSMBHeartbeat().publish()
            // Run Device Security Check
            EventCheckDeviceSecurity().publish()
        }
        // Success is returned unconditionally, so WorkManager never retries a run. A thrown
        // exception escapes before this point.
        return Result.success()
    }

    private fun sendHeartbeatEvent() {
        val context = HashMap<String, Any?>()
        context["hit_event_id"] = "pps_heartbeat"
        context["event"] = "pps_heartbeat"
        context["hit_category_0"] = "heartbeat"
        context["hit_feature"] = "life_cycle"
        context["hit_type"] = "event"
        context["hit_engagement_interactive"] = 0
        context["hit_action"] = "heartbeat"
        context["hit_trigger"] = "scheduled"
        SendAnalyticsEvent(context).publish()
    }

}
