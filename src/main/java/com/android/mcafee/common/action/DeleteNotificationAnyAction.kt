package com.android.mcafee.common.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Removes the stored notification with the event's "title" and "message" (and "category", when given). */
class DeleteNotificationAnyAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val title = event.data["title"] as? String ?: return
        val message = event.data["message"] as? String ?: return
        val category = event.data["category"] as? String
        CoroutineScope(Dispatchers.IO).launch {
            val item = mNotificationDBManager.getPrimaryKey(title, message) ?: return@launch
            if (category != null && category != item.category) return@launch
            val deleted = mNotificationDBManager.deleteNotificationOnKey(item.primaryKey)
            McLog.d("DeleteNotificationAnyAction", "Deleted:$deleted for ${event.data["featureTag"]}")
            if (deleted > 0 && item.read == "unseen") {
                application.sendBroadcast(Intent("NotificationCount").putExtra("decrementCount", 0).setPackage(application.packageName))
            }
        }
    }
}
