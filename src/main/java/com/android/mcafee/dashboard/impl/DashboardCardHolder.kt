/*
 * Holds a dashboard's card builders and lets callers look them up by interface type. Each lookup
 * property searches the current list again on every read. This means the results track later
 * changes to the list, and after cleanUp they become null or empty.
 */
package com.android.mcafee.dashboard.impl

import com.android.mcafee.dashboard.interfaces.DashboardActivationCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardProtectMoreDeviceCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardSubscriptionCardBuilder

class DashboardCardHolder(
    builders: MutableList<DashboardCardBuilder>
) {
    /**
     * Keeps the list object the constructor received, so changes made through either reference
     * show up on both sides. Only this class can reassign it.
     */
    var cardBuilders: MutableList<DashboardCardBuilder> = builders
        private set

    fun cleanUp() {
        // Empties the shared list in place, so the caller's list is cleared as well.
        cardBuilders.clear()
    }

    val activationCardBuilder: DashboardActivationCardBuilder?
        get() {
        // Returns the first matching builder, or null if there is none. The nullable cast matches
        // what find selected.
        return cardBuilders.find { it is DashboardActivationCardBuilder }
                as DashboardActivationCardBuilder?
    }

    val featureCardBuilders: List<DashboardFeatureCardBuilder>
        get() {
        // Returns a new list with every feature builder in its original order, or an empty list if
        // there are none.
        return cardBuilders.filterIsInstance<DashboardFeatureCardBuilder>()
    }

    val protectMoreDeviceCardBuilder: DashboardProtectMoreDeviceCardBuilder?
        get() {
        return cardBuilders.find { it is DashboardProtectMoreDeviceCardBuilder }
                as DashboardProtectMoreDeviceCardBuilder?
    }

    val subscriptionCardBuilder: DashboardSubscriptionCardBuilder?
        get() {
        return cardBuilders.find { it is DashboardSubscriptionCardBuilder }
                as DashboardSubscriptionCardBuilder?
    }
}
