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

/** The notification "primaryKey" was opened through its uri: it is marked seen and the badge goes down. */
class SaveNotificationUriDataAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val primaryKey = (event.data["primaryKey"] as? Number)?.toLong() ?: return
        val wasUnseen = event.data["read"] != "seen"
        CoroutineScope(Dispatchers.IO).launch {
            mNotificationDBManager.updateNotificationReadState(primaryKey)
            McLog.d("SaveNotificationUriDataAction", "Seen:$primaryKey uri:${event.data["uri"]}")
            if (wasUnseen) {
                application.sendBroadcast(Intent("NotificationCount").putExtra("decrementCount", 0).setPackage(application.packageName))
            }
        }
    }
}
