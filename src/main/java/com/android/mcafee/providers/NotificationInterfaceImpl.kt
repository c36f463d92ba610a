/*
 * Builds hero alert snapshots from AppStateManager and clears the matching new-alert state when an
 * alert is read. Reading also publishes a DeleteNotificationAlertEvent unless the call came from
 * the notification manager.
 */
package com.android.mcafee.providers

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.common.event.DeleteNotificationAlertEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class NotificationInterfaceImpl @Inject constructor(
    private val application: Application,
    val mAppStateManager: AppStateManager
) : NotificationInterface {

    override fun getHeroAlertDetails(): HeroAlertDetails {
        val identityBreachId = mAppStateManager.identityBreachId
        val alertId = mAppStateManager.alertId
        val newSuspiciousAlertsCount = mAppStateManager.newSuspiciousAlertsCount
        // Derived from the count, so any positive count, such as 2, reports suspicious
        // transactions.
        val hasSuspiciousTransactions = mAppStateManager.newSuspiciousAlertsCount > 0
        val newIdentityBreachAlertFound = mAppStateManager.isNewIdentityBreachAlertFound
        val newCMAlertFound= mAppStateManager.isNewCMAlertFound
        // The arguments are positional, so their order must match the HeroAlertDetails
        // constructor.
        return HeroAlertDetails(
            identityBreachId, alertId, newSuspiciousAlertsCount,
            newIdentityBreachAlertFound,hasSuspiciousTransactions,newCMAlertFound
        )

    }

    override fun heroAlertWasRead(alertID: String, isFromNotificationManager: Boolean) {
        // An unknown id changes no state but still reaches the event publish below.
        when (alertID) {
            AlertID.FTM.alertID -> {
                mAppStateManager.newSuspiciousAlertsCount = 0
            }
            AlertID.CREDIT_MONITORING.alertID -> {
                mAppStateManager.isNewCMAlertFound = false
            }
            AlertID.IDENTITY_MONITORING.alertID -> {
                mAppStateManager.isNewIdentityBreachAlertFound = false
            }
        }

        // Calls flagged as coming from the notification manager only change state and publish
        // nothing.
        if (!isFromNotificationManager) {
            McLog.d(TAG, "Invoking DeleteNotificationAlertEvent on category:$alertID")
            Command.publish(DeleteNotificationAlertEvent(alertID))
        }
    }

    companion object {
        const val TAG = "NotificationInterfaceImpl"
    }
}
