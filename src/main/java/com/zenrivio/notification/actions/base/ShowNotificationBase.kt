/*
 * Base for asynchronous event actions that display a notification. run() returns early unless the
 * subclass allows notifications. Otherwise it unpacks the event's data map into a
 * NotificationDetails and a launch Uri, then hands both to the subclass's showNotification.
 */
package com.zenrivio.notification.actions.base

import android.app.Application
import android.net.Uri

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.zenrivio.notification.NotificationManager

import javax.inject.Inject

abstract class ShowNotificationBase(
    application: Application,
    event: Event,
) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mNotificationManager: NotificationManager

    companion object {
        const val LAUNCH_URI = "launch_uri"
    }

    abstract val isNotificationAllowed: Boolean

    override fun run() {
        super.run()

        if (!isNotificationAllowed) {
            return
        }
        // The cast throws if "id" is missing or not an Int. Missing text keys instead become the
        // string "null", because toString is called on a null value.
        val id = event.data["id"] as Int
        val title = event.data["title"].toString()
        val subTitle = event.data["subTitle"].toString()
        val message = event.data["message"].toString()
        val eventName = event.data["event"].toString()
        // Falls back to the dashboard URI when the key is absent or holds something other than a
        // Uri.
        val launchUri =
            event.data[LAUNCH_URI] as? Uri
                ?: NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT")
        showNotification(NotificationDetails(id, title, subTitle, message, eventName), launchUri)
    }

    abstract fun showNotification(
        aNotificationDetails: NotificationDetails,
        launchUri: Uri?,
    )
}
