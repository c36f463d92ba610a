package com.zenrivio.notification.dagger

/** Implemented by the Application: hands out the one [NotificationComponent]. */
interface NotificationComponentProvider {
    fun getNotificationComponent(): NotificationComponent
}
