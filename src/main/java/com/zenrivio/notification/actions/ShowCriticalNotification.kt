package com.zenrivio.notification.actions

import android.app.Application
import android.net.Uri
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

/** Posts a high-priority notification unless the user turned critical notifications off. */
open class ShowCriticalNotification(application: Application, event: Event) : ShowNotificationBase(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override val isNotificationAllowed: Boolean
        get() = mAppStateManager.getBoolean(SetCriticalNotificationAllowed.KEY, true)

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        aNotificationDetails.apply {
            mNotificationManager.sendHighPriorityNotification(id, title, subTitle, message, event, launchUri)
        }
    }
}
