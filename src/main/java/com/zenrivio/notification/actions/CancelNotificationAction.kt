package com.zenrivio.notification.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.notification.NotificationManager
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

/** Removes the shown notification whose id the event carries as "notificationId". */
class CancelNotificationAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mNotificationManager: NotificationManager

    override fun run() {
        super.run()
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        (event.data["notificationId"] as? Int)?.let { mNotificationManager.dismissNotification(it) }
    }
}
