package com.zenrivio.scheduler.action

import android.app.Application
import androidx.work.WorkManager
import com.android.mcafee.common.event.CancelBy
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync

/** Cancels the tasks ActionScheduleTask scheduled, by the unique name or the tag an EventCancelScheduleTask names. */
class ActionCancelScheduleTask(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        val key = event.data["key"] as? String ?: return
        val workManager = WorkManager.getInstance(application)
        if (event.data["cancelBy"] == CancelBy.TAG.name) workManager.cancelAllWorkByTag(key) else workManager.cancelUniqueWork(key)
    }
}
