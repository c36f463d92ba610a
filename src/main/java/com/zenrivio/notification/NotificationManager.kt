package com.zenrivio.notification

import android.net.Uri

/**
 * Defaults declared here also apply when calling through an implementation, because overrides
 * cannot declare their own. Reusing an id replaces that notification, and dismissNotification
 * takes the same id.
 */
interface NotificationManager {
    /**
     * Common function for sending all the notifications across the application
     *
     * @param id A unique id for the notification
     * @param title A String for title of the notification to be launched.
     * @param subTitle An optional argument, a String for optional subtitle of the notification to be launched.
     * @param message A String for message of the notification to be launched.
     * @param event A String for the action that is to be sent with the intent.
     * @param launchUri A Uri that contains the path of the resource to launch from deeplink.
     */
    fun sendHighPriorityNotification(
        id: Int,
        title: String,
        subTitle: String = "",
        message: String,
        event: String,
        launchUri: Uri?
    )

    /**
     * A function to send a notification with a full screen intent
     */
    fun sendFullScreenNotification(
        id: Int,
        title: String,
        message: String,
        action: String,
        launchUri: Uri?
    )

    /**
     * A function to send a notification and also this notification will be silently sent
     */
    fun sendLowPrioritySilentNotification(
        id: Int,
        title: String,
        message: String,
        action: String,
        launchUri: Uri?
    )

    /**
     * A function to dismiss the notification with the given id
     */
    fun dismissNotification(id: Int)

    /**
     * A function to dismiss all
     */
    fun dismissAll()
}
