/*
 * Handles a tap on an upsell card by choosing a purchase flow based on subscription state. When
 * DashboardCardUtils reports a free or expired subscription, it opens the dashboard purchase flow
 * with the "unlock_all_features" entry point. Otherwise it opens the general purchase flow with a
 * return path to the default dashboard URI. The handler reports 0 after starting navigation, and
 * reports 1 from both cancellation and events.
 */
package com.android.mcafee.dashboard.impl

import android.app.Activity
import android.os.Bundle

import androidx.navigation.NavController

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.dashboard.utils.DashboardCardUtils

//Upsell card action handler either it will launch subscription upsell or upsell for enable button
internal class UpsellCardActionHandler(private val dashboardContext: DashboardContext) :
    CardActionHandler {

    /**
     * The activity and arguments are not read; the outcome depends only on subscription state from
     * dashboardContext. In the else branch, the arguments are positional: the entry point, the
     * string "false", and the dashboard URI, which is encoded with DeepLinkEncoderUtil so it can
     * travel as a single argument.
     */
    override fun onHandleAction(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Int {

        //check if the subscription is free or expired
        if (DashboardCardUtils.isFreeOrExpiredSubscription(
                dashboardContext.appStateManager,
                dashboardContext.subscription
            )
        ) {
            //launch upsell for subscription
            UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
                navController,
                dashboardContext.ledgerManager,
                dashboardContext.configManager,
                "unlock_all_features",
                dashboardContext.appStateManager
            )
        } else {
            //launch upsell for enabling feature, returning to the dashboard afterwards
            UpsellNavigationHelper.navigateToPurchaseWithPartnerCheck(
                navController,
                dashboardContext.ledgerManager,
                dashboardContext.configManager,
                arrayOf(
                    "unlock_all_features",
                    "false",
                    DeepLinkEncoderUtil.encode(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString())
                ),
                null,
                dashboardContext.appStateManager
            )
        }

        // Returned after either navigation branch, whatever the purchase flow does.
        return 0
    }

    /**
     * Cancelling performs no work and reports 1, the same value onHandleEvent returns.
     */
    override fun onCardCancelled(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ) = 1


    /**
     * Events posted to this card, for example through postEventToCards, are ignored and reported
     * with 1.
     */
    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        return 1
    }

}
