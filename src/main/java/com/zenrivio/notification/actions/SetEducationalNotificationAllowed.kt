package com.zenrivio.notification.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

/** Stores whether educational notifications may be shown, from the event's "allowed" value. */
class SetEducationalNotificationAllowed(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        (event.data[ALLOWED] as? Boolean)?.let { mAppStateManager.setBoolean(KEY, it) }
    }

    companion object {
        const val ALLOWED = "allowed"
        const val KEY = "is_educational_notification_allowed"
    }
}
