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

/** Clears the in-app notification list and tells the badge how many unseen ones went. */
class DeleteAllNotificationAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        CoroutineScope(Dispatchers.IO).launch {
            val unseen = mNotificationDBManager.fetchTotalRecords()
            mNotificationDBManager.deleteAllRecords()
            McLog.d("DeleteAllNotificationAction", "Deleted all, unseen:$unseen")
            if (unseen > 0) {
                application.sendBroadcast(Intent("NotificationCount").putExtra("decrementCount", unseen).setPackage(application.packageName))
            }
        }
    }
}
