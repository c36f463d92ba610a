/*
 * Adapts a dashboard feature card to the card action handler interface, forwarding clicks and
 * events to the card builder and posting wifi card analytics. A click asks the listener for the
 * destination Uri, hands it with the card context to the builder, and then posts the click
 * analytics; the screen analytics hook posts the matching card analytics. Events go first to the
 * builder's common handler and then to the base handler, after which the completion callback runs.
 * The remaining callbacks only defer to the interface defaults.
 */
package com.zenrivio.safewifi.ui.dashboard.cards

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavController

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.zenrivio.safewifi.ui.analytics.WIFIDashboardAnalytics

/**
 * To handle the card action CTA click
 */
class DashboardCardGetUriActionHandler(private val builder: DashboardFeatureCardBuilder,
                                       private val cardContext: CardContext,
                                       private val listener: DashboardGetNavUriListener,
                                       private val actionDetail: Boolean,
                                       private val moveActionStateToComplete: (Int) -> Unit = {})
    : CardActionHandlerExpanded {

    // Called on every click, so the Uri can reflect state at click time rather than at
    // construction.
    interface DashboardGetNavUriListener {
        fun handleOnActionClickAndGetNavUri(): Uri
    }

    // Only the location permission and open wifi alert cards post anything; any other id,
    // including null, falls through the when silently.
    private fun postCardAnalytics(cardId: String?) {
        when (cardId) {
            WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION.cardId -> {
                WIFIDashboardAnalytics.postCardLocationPermissionAnalytics()
            }
            WIFIDashboardCardContext.OPEN_WIFI_ALERT.cardId -> {
                WIFIDashboardAnalytics.postCardWiFiUnSafeAnalytics()
            }
        }
    }

    /**
     * To post MoE CardAction Event Analytics details
     */
    private fun postActionCardAnalytics(cardId: String?) {
        when (cardId) {
            WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION.cardId -> {
                WIFIDashboardAnalytics.postActionCardLocationPermissionAnalytics()
            }
            WIFIDashboardCardContext.OPEN_WIFI_ALERT.cardId -> {
                WIFIDashboardAnalytics.postActionCardWiFiUnSafeAnalytics()
            }
        }

    }

    override fun onCardCancelled(activity: Activity, controller: NavController, data: CardActionData?): Int {
        return super.onCardCancelled(activity, controller, data)
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        // The Uri is obtained before the builder runs, and wifi_scan is passed as a fixed string
        // for every card this handler serves.
        builder.handleActionCTA(cardContext, listener.handleOnActionClickAndGetNavUri(),
                navController, actionDetail, "wifi_scan")

        postActionCardAnalytics(cardContext.cardId)
        return true
    }

    override fun onHandleAction(activity: Activity, controller: NavController, data: CardActionData?): Int {
        return super.onHandleAction(activity, controller, data)
    }

    // The completion callback receives every event id, whatever either handler returns. The
    // builder's result wins unless it is 1: a builder result of 0 returns 0 even though the base
    // handler ran, while 1 returns the base result.
    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        val callSuperOnEvent = builder.onHandleCommonEvent(cardContext, eventId, extras)
        val eventResult = super.onHandleEvent(cardContext, eventId, extras)
        moveActionStateToComplete.invoke(eventId)
        if (callSuperOnEvent == 1) return eventResult
        return callSuperOnEvent
    }

    override fun onHandleOtherEvents(context: CardContext, eventId: Int, bundle: Bundle): Boolean {
        return super.onHandleOtherEvents(context, eventId, bundle)
    }

    override fun onPause(context: CardContext, bundle: Bundle): Boolean {
        return super.onPause(context, bundle)
    }

    override fun onResume(context: CardContext, bundle: Bundle): Boolean {
        return super.onResume(context, bundle)
    }

    override fun onViewCreated(context: CardContext, bundle: Bundle): Boolean {
        return super.onViewCreated(context, bundle)
    }

    override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
        postCardAnalytics(cardContext.cardId)
        return true
    }
}
