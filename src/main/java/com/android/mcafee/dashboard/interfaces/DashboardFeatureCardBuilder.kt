package com.android.mcafee.dashboard.interfaces

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.impl.UpsellCardActionHandler
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardEventId
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper
import com.android.mcafee.framework.R
import com.android.mcafee.navigation.handlers.NavigationStatus
import com.android.mcafee.navigation.handlers.impl.OnNavigationHandler
import com.zenrivio.android.debug.McLog
import java.util.concurrent.ConcurrentHashMap

/**
 * A builder of one feature's cards (feature, hero, protection-menu and update-protection cards). It keeps
 * the cards it built last, reports the difference when they change, and keeps each card's action state.
 */
abstract class DashboardFeatureCardBuilder(dashboardContext: DashboardContext) :
    DashboardCardBuilder(dashboardContext), CardActionHandlerExpanded {

    protected var mChangedFeatureCard: ChangedFeatureCard? = null
    private val actionDetails = ConcurrentHashMap<String, FeatureActionDetail>()

    /** Every card context of this builder with no card: what the dashboard removes when the feature goes. */
    abstract fun getEmptyChangedFeatureCard(): ChangedFeatureCard

    /** The cards as they should be now; null when the feature shows none. */
    abstract fun getLatestChangedFeatureCard(): ChangedFeatureCard?

    open fun removeFeatureCard(cardContext: CardContext) {
        actionDetails.remove(cardContext.cardId)
    }

    fun getChangedFeatureCard(): ChangedFeatureCard? = mChangedFeatureCard

    fun getDashboardFeatureCard(): ChangedFeatureCard? = mChangedFeatureCard

    override fun initialize(): Boolean {
        if (!super.initialize()) {
            return false
        }
        mChangedFeatureCard = getLatestChangedFeatureCard()
        return true
    }

    override fun refresh() {
        handleCardChangedEvent(false)
    }

    /** Rebuilds the cards and tells the listeners what changed (always when [notifyAlways]). */
    fun handleCardChangedEvent(notifyAlways: Boolean) {
        val old = mChangedFeatureCard
        val latest = getLatestChangedFeatureCard()
        mChangedFeatureCard = latest
        if (latest == null) {
            if (old != null) {
                val empty = getEmptyChangedFeatureCard()
                notifyCardRemoved(empty, empty)
            }
            return
        }
        if (old == null) {
            notifyCardAdded(latest, latest)
            return
        }
        val onlyChanged = old.compare(latest)
        if (notifyAlways || !onlyChanged.isEmpty()) {
            McLog.d(logTag, "Cards changed")
            notifyCardChanged(old, latest, if (onlyChanged.isEmpty()) latest else onlyChanged)
        }
    }

    fun getActionDetail(cardContext: CardContext): FeatureActionDetail? = actionDetails[cardContext.cardId]

    fun addActionDetail(cardContext: CardContext, state: FeatureCardActionState) {
        actionDetails[cardContext.cardId] = FeatureActionDetail(cardContext, state)
    }

    /** The call to action of an update-protection card: upgrade while the feature is locked, else turn it on. */
    fun getUpdateProtectionCaption(): String =
        getString(if (isFeatureUnlocked()) R.string.turn_on else R.string.upgrade)

    fun getCurrentFeatureCard(cardId: String): FeatureCard? =
        mChangedFeatureCard?.featureCardsWithContext?.firstOrNull { it.cardContext.cardId == cardId }?.featureCard

    fun getCurrentProtectionMenuCard(cardId: String): ProtectionMenuCard? =
        mChangedFeatureCard?.protectionMenuCardWithContext?.takeIf { it.cardContext.cardId == cardId }?.protectionMenuCard

    fun getCurrentUpdateProtectionCard(cardId: String): UpdateProtectionCard? =
        mChangedFeatureCard?.updateProtectionCardWithContext?.takeIf { it.cardContext.cardId == cardId }?.updateProtectionCard

    /**
     * Card events every feature card shares: back on the dashboard after a started action, the action
     * is completed. 0 when handled here, 1 when the caller should handle it.
     */
    fun onHandleCommonEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        if (eventId == CardEventId.ON_RESUME.getEventId() &&
            DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, FeatureCardActionState.COMPLETED)) {
            return 0
        }
        return 1
    }

    /**
     * A tap on a card's call to action: an unlocked feature opens [uri] (and, from a feature card, marks the
     * action started); a locked one leads to the plans instead.
     */
    fun handleActionCTA(cardContext: CardContext, uri: Uri, navController: NavController,
                        isFromFeatureCard: Boolean, trigger: String) {
        if (!isFeatureUnlocked()) {
            McLog.d(logTag, "Feature locked, upsell for $trigger")
            UpsellCardActionHandler(mDashboardContext).onHandleAction(navController.context as Activity, navController, null)
            return
        }
        if (isFromFeatureCard) {
            addActionDetail(cardContext, FeatureCardActionState.TRIGGERED)
        }
        navController.navigate(uri)
    }

    /**
     * As above, for a screen that decides itself whether it may open: a locked feature or a screen that
     * asks for payment leads to the plans; a disabled one stays closed.
     */
    fun handleActionCTA(cardContext: CardContext, navigationHandler: OnNavigationHandler, navController: NavController,
                        isFromFeatureCard: Boolean, featureName: String, trigger: String) {
        val status = navigationHandler.validateForNavigationStatus()
        if (!isFeatureUnlocked() || status == NavigationStatus.PAYMENT_REQUIRED ||
            status == NavigationStatus.PAYMENT_ACTIVATION_REQUIRED) {
            McLog.d(logTag, "$featureName locked, upsell for $trigger")
            UpsellCardActionHandler(mDashboardContext).onHandleAction(navController.context as Activity, navController, null)
            return
        }
        if (status != NavigationStatus.OK) {
            McLog.d(logTag, "$featureName: ${navigationHandler.getNavigationFragmentDeepLink()} not opened, $status")
            return
        }
        if (isFromFeatureCard) {
            addActionDetail(cardContext, FeatureCardActionState.TRIGGERED)
        }
        navigationHandler.navigate()
    }
}
