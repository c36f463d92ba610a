/*
 * Gives access to hero alert state and marks an alert kind as read.
 */
package com.android.mcafee.providers

interface NotificationInterface {
    fun getHeroAlertDetails(): HeroAlertDetails
    fun heroAlertWasRead(alertID: String, isFromNotificationManager: Boolean = false)
}
