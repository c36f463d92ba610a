/*
 * Builds adapters that let generic card code insert, remove, count and inspect cards in one of the
 * three card lists held by a DashboardCardsList. It also broadcasts events to card handlers. Each
 * adapter reads the list from the DashboardCardsList on every call and keeps no copy, so its
 * changes land directly in the shared object. Each add casts to the list's concrete card type, so
 * passing a card of another type throws ClassCastException. postEventToCards notifies every card
 * when no context is given, or only the cards whose context matches.
 */
package com.android.mcafee.dashboard.impl.utils

import android.os.Bundle

import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardWithContext
import com.android.mcafee.dashboard.model.DashboardCardsList
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.zenrivio.android.debug.McLog

/**
 * Holds no state; every function receives the DashboardCardsList it works on.
 */
object DashboardFeatureCardHelper {

    /**
     * Interface to update the feature card which is part of card list
     *
     */
    internal fun getFeatureCardUpdateHandler(dashboardCardsList: DashboardCardsList) =
        object : CardUpdateInterface {
            // Removes the card at index and returns it as a CardWithContext, so a caller can hand
            // it back to add(); an index outside 0 until size throws, as with
            // MutableList.removeAt.
            override fun removeAt(index: Int): CardWithContext {
                McLog.d("Dashboard.cardMgr.OBS", "Remove feature card at: $index")
                return dashboardCardsList.featureCardList.featureCardList.removeAt(index)
            }

            // Valid indexes run from 0 to size inclusive, where size appends; the cast makes any
            // non-FeatureCard argument fail here, before the list is touched.
            override fun add(index: Int, cardWithContext: CardWithContext) {
                McLog.d("Dashboard.cardMgr.OBS", "Add feature card at: $index")
                dashboardCardsList.featureCardList.featureCardList.add(
                    index,
                    cardWithContext as FeatureCard
                )
            }

            // Reports the current size of the live list, so the result changes after each add or
            // removeAt.
            override fun getSize(): Int {
                return dashboardCardsList.featureCardList.featureCardList.size
            }

            // Lets callers identify a card by its context without removing it; an out-of-range
            // index throws.
            override fun getCardContextAt(index: Int): CardContext {
                return dashboardCardsList.featureCardList.featureCardList[index].cardContext
            }
        }

    /**
     * Interface to update the protection menu card which is part of card list
     *
     */
    internal fun getProtectionMenuCardUpdateHandler(dashboardCardsList: DashboardCardsList) =
        object : CardUpdateInterface {
            // Same contract as the feature-card adapter, but it works on protection menu cards.
            override fun removeAt(index: Int): CardWithContext {
                McLog.d(
                    "Dashboard.cardMgr.OBS",
                    "Remove protection menu card at: $index"
                )
                return dashboardCardsList.protectionMenuCardList.protectionMenuCardList.removeAt(
                    index
                )
            }

            // The cast to ProtectionMenuCard fails for other card types before anything is
            // inserted.
            override fun add(index: Int, cardWithContext: CardWithContext) {
                McLog.d(
                    "Dashboard.cardMgr.OBS",
                    "Add protection menu card at: $index"
                )
                dashboardCardsList.protectionMenuCardList.protectionMenuCardList.add(
                    index,
                    cardWithContext as ProtectionMenuCard
                )
            }

            override fun getSize(): Int {
                return dashboardCardsList.protectionMenuCardList.protectionMenuCardList.size
            }

            // Returns the context used with isSameCard to find a particular protection menu card.
            override fun getCardContextAt(index: Int): CardContext {
                return dashboardCardsList.protectionMenuCardList.protectionMenuCardList[index].cardContext
            }
        }

    /**
     * Interface to update the update protection card which is part of card list
     *
     */
    internal fun getUpdateProtectionCardUpdateHandler(dashboardCardsList: DashboardCardsList) =
        object : CardUpdateInterface {
            // Same contract as the feature-card adapter, but it works on update protection cards.
            override fun removeAt(index: Int): CardWithContext {
                McLog.d(
                    "Dashboard.cardMgr.OBS",
                    "Remove update protection card at: $index"
                )
                return dashboardCardsList.updateProtectionCardList.updateProtectionCardList.removeAt(
                    index
                )
            }

            // The cast to UpdateProtectionCard fails for other card types before anything is
            // inserted.
            override fun add(index: Int, cardWithContext: CardWithContext) {
                McLog.d(
                    "Dashboard.cardMgr.OBS",
                    "Add update protection card at: $index"
                )
                dashboardCardsList.updateProtectionCardList.updateProtectionCardList.add(
                    index,
                    cardWithContext as UpdateProtectionCard
                )
            }

            override fun getSize(): Int {
                return dashboardCardsList.updateProtectionCardList.updateProtectionCardList.size
            }

            // An index outside the current size throws, just as in removeAt.
            override fun getCardContextAt(index: Int): CardContext {
                return dashboardCardsList.updateProtectionCardList.updateProtectionCardList[index].cardContext
            }
        }


    /**
     * Posting Event to card
     */
    internal fun postEventToCards(
        dashboardCardsList: DashboardCardsList,
        cardContext: CardContext?,
        eventId: Int,
        extras: Bundle
    ) {
        // A null cardContext means broadcast: every present card gets the event. Otherwise only
        // cards for which isSameCard returns true get it, and more than one card can match.
        // Optional single cards are notified first, in the order activation, protect-more-device,
        // subscription banner and floating. The feature, protection menu and update protection
        // lists follow. Each handler's Int result is discarded.
        dashboardCardsList.activationCard?.let {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        dashboardCardsList.protectMoreDeviceCard?.let {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        dashboardCardsList.subscriptionBannerCard?.let {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        dashboardCardsList.subscriptionFloatingCard?.let {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        // Each matching card in the feature list is notified in list order; the same rule applies
        // to the two lists below.
        dashboardCardsList.featureCardList.featureCardList.forEach {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        dashboardCardsList.protectionMenuCardList.protectionMenuCardList.forEach {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }

        dashboardCardsList.updateProtectionCardList.updateProtectionCardList.forEach {
            if (cardContext == null || cardContext.isSameCard(it.cardContext))
                it.cardAction.actionHandler.onHandleEvent(it.cardContext, eventId, extras)
        }
    }

}
