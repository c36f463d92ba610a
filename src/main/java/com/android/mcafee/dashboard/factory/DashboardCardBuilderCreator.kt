/*
 * Builds the dashboard's card builders, all of them sharing the one DashboardContext given to the
 * constructor. createAllCardBuilders first creates the subscription, activation and
 * protect-more-device builders, then adds one feature builder for each registered creator. Every
 * call makes new builder instances, because no builder is cached between calls.
 */
package com.android.mcafee.dashboard.factory

import com.android.mcafee.activation.dashboard.cards.DashboardActivationCardBuilderImpl
import com.android.mcafee.activation.dashboard.cards.DashboardSubscriptionCardBuilderImpl
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.common.NotificationDashboardCardBuilderImpl
import com.android.mcafee.dashboard.interfaces.DashboardActivationCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.interfaces.DashboardProtectMoreDeviceCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardSubscriptionCardBuilder
import com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl
import com.android.mcafee.usermanagement.dashboard.cards.ProtectMoreDeviceDashboardCardBuilderImpl
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardBuilderImpl
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardBuilderImpl

class DashboardCardBuilderCreator(
    private val mDashboardContext: DashboardContext
) {
    /**
     * The list order sets the order in which feature builders are added. A creator listed here
     * gets its card included by createAllCardBuilders with no other change.
     */
    private val featureCardCreators =
        mutableListOf<DashboardFeatureCardCreator>(
            VSMDashboardCardBuilderImpl.CREATOR,
            WIFIDashboardCardBuilderImpl.CREATOR,
            ProtectMoreDeviceDashboardCardBuilderImpl.CREATOR,
            NotificationDashboardCardBuilderImpl.CREATOR
        )

    /**
     * The result order is subscription, activation, protect-more-device, then the feature
     * builders. With the four creators listed above, that gives seven entries in all.
     */
    fun createAllCardBuilders(): List<DashboardCardBuilder> {
        val cards = mutableListOf<DashboardCardBuilder>()

        cards.add(createSubscriptionCardBuilder())
        cards.add(createActivationCardBuilder())
        cards.add(createProtectMoreDeviceCardBuilder())
        cards.addAll(createFeatureCardBuilders())

        return cards
    }

    fun createActivationCardBuilder(): DashboardActivationCardBuilder {
        return DashboardActivationCardBuilderImpl(mDashboardContext)
    }

    fun createProtectMoreDeviceCardBuilder(): DashboardProtectMoreDeviceCardBuilder {
        return DashboardProtectMoreDeviceCardBuilderImpl(mDashboardContext)
    }

    fun createSubscriptionCardBuilder(): DashboardSubscriptionCardBuilder {
        return DashboardSubscriptionCardBuilderImpl(mDashboardContext)
    }

    private fun createFeatureCardBuilders(): List<DashboardFeatureCardBuilder> {
        // Gives one builder per creator, in the same order as featureCardCreators, each built with
        // the shared context.
        return featureCardCreators.map { it.createFeatureCardBuilder(mDashboardContext) }
    }

}
