package com.zenrivio.pps.push_notification.dagger

/** Implemented by the Application: hands out the one [PushNotificationComponent]. */
interface PushNotificationComponentProvider {
    fun getPushNotificationComponent(): PushNotificationComponent
}
