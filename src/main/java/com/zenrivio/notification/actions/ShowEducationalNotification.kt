/*
 * Shows an educational notice as a high-priority notification when the stored
 * educational-notification setting allows it, then publishes an InsertNotificationEvent that
 * records it. run() injects mAppStateManager before handing control to the base class.
 * showNotification sends the notification first and then publishes the record, with a network type
 * taken from the event name.
 */
package com.zenrivio.notification.actions

import android.app.Application
import android.net.Uri
import com.android.mcafee.common.event.InsertNotificationEvent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

class ShowEducationalNotification(
    application: Application,
    event: Event
) : ShowNotificationBase(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override val isNotificationAllowed: Boolean
        get() = mAppStateManager.isEducationalNotificationAllowed

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        // Injection has to come first: mAppStateManager is lateinit, so reading
        // isNotificationAllowed before inject(this) throws UninitializedPropertyAccessException.
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        aNotificationDetails.apply {
            // The subtitle is left at its default value
            mNotificationManager.sendHighPriorityNotification(
                id,
                title,
                message = message,
                event = event,
                launchUri = launchUri
            )

            McLog.d("ShowEducationalNotification","showNotification() $event")

            var networkType = ""

            if (event?.contains("wifi") == true) {
                networkType = "wifi"
            }

            // This test runs after the wifi test, so an event naming both, such as "wifi_vpn_tip",
            // ends as "vpn"; a null event, or one with neither word, keeps the empty string.
            if (event?.contains("vpn") == true) {
                networkType = "vpn"
            }

            InsertNotificationEvent(
                key = id,
                title = title,
                subTitle = subTitle,
                message = message,
                event = event,
                launchUri = launchUri.toString(),
                networkType = networkType,
                userId = "userid",
                timestamp = System.currentTimeMillis()
            ).publish()
        }
    }
}
