package com.zenrivio.notification.actions

import android.app.Application
import android.net.Uri
import com.android.mcafee.eventsbus.Event
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider

/** Posts an ongoing notification with a full-screen intent. */
class ShowFullScreenNotificationAction(application: Application, event: Event) : ShowNotificationBase(application, event) {
    override val isNotificationAllowed: Boolean
        get() = true

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        aNotificationDetails.apply { mNotificationManager.sendFullScreenNotification(id, title, message, event, launchUri) }
    }
}
