/*
 * Keeps only subscriptions whose status equals "ACTIVE" exactly, and from them sets the app
 * state's multiple-accounts flag when any active one has a subRefId other than the stored one.
 */
package com.android.mcafee.activation.utils

import com.android.mcafee.activation.auth0subscription.cloudservice.SubscriptionData
import com.android.mcafee.storage.AppStateManager

object SubscriptionListUtils {
    fun getActiveSubscriptionList(
        data: List<SubscriptionData>?
    ): List<SubscriptionData> {
        val activeSubscriptionList = mutableListOf<SubscriptionData>()
        // Null or empty input yields a new empty list, never null.
        if (!data.isNullOrEmpty()) {
            data.forEach { subscriptionData ->
                if (subscriptionData.status == "ACTIVE") {
                    activeSubscriptionList.add(subscriptionData)
                }
            }
        }
        return activeSubscriptionList
    }

    fun updateMultipleAccounts(
        appStateManager: AppStateManager,
        data: List<SubscriptionData>?
    ) {
        // A null or empty list leaves the stored flag unchanged rather than clearing it.
        if (!data.isNullOrEmpty()) {
            val multipleAccounts = getActiveSubscriptionList(data)
                .filter { it.subRefId != appStateManager.subRefId() }
                .isNotEmpty()
            appStateManager.setMultipleAccounts(multipleAccounts)
        }
    }
}
