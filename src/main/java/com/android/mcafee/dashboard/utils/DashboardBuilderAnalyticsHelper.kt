/*
 * Default methods that decide, for each kind of dashboard card, whether a card being added is new
 * and, if so, fire its screen analytics. Each public method looks up the builder's current card by
 * the new card's id and passes both to one shared private check, returning its result. A null new
 * card skips the lookup and gives false. A card counts as new only when that lookup returns null,
 * so callers must run these before the builder's current cards are replaced.
 */
package com.android.mcafee.dashboard.utils

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardWithContext
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded

interface DashboardBuilderAnalyticsHelper {
    fun invokeFeatureCardAnalyticsEvent(
        builder: DashboardFeatureCardBuilder,
        newFeatureCard: FeatureCard?
    ): Boolean {
        // The elvis operator only covers a null new card, since the shared check always returns a
        // non-null Boolean.
        return newFeatureCard?.let { newCard ->
            postScreenAnalyticsIfAbsent(
                builder.getCurrentFeatureCard(newCard.cardContext.cardId),
                builder,
                newCard
            )
        } ?: false
    }

    fun invokeHeroCardAnalyticsEvent(
        builder: DashboardFeatureCardBuilder,
        newHeroCard: HeroCardContent?
    ): Boolean {
        return newHeroCard?.let { newCard ->
            postScreenAnalyticsIfAbsent(
                builder.getCurrentFeatureCard(newCard.cardContext.cardId),
                builder,
                newCard
            )
        } ?: false
    }

    fun invokeProtectionMenuCardAnalyticsEvent(
        builder: DashboardFeatureCardBuilder,
        newProtectionMenuCard: ProtectionMenuCard?
    ): Boolean {
        return newProtectionMenuCard?.let { newCard ->
            postScreenAnalyticsIfAbsent(
                builder.getCurrentProtectionMenuCard(newCard.cardContext.cardId),
                builder,
                newCard
            )
        } ?: false
    }

    fun invokeUpdateProtectionMenuCardAnalyticsEvent(
        builder: DashboardFeatureCardBuilder,
        newUpdateProtectionCard: UpdateProtectionCard?
    ): Boolean {
        return newUpdateProtectionCard?.let { newCard ->
            postScreenAnalyticsIfAbsent(
                builder.getCurrentUpdateProtectionCard(newCard.cardContext.cardId),
                builder,
                newCard
            )
        } ?: false
    }

    // Counts a card as newly shown when it was not present before and the UI is visible.
    private fun postScreenAnalyticsIfAbsent(
        currentCard: CardWithContext?,
        builder: DashboardFeatureCardBuilder,
        newCard: CardWithContext
    ): Boolean {
        if (currentCard == null && builder.isUIVisible) {
            val actHandler = newCard.cardAction.actionHandler
            // True is returned even when the handler is not CardActionHandlerExpanded, so the
            // result means new and visible, not that an event was posted.
            if (actHandler is CardActionHandlerExpanded) {
                actHandler.postScreenAnalytics(newCard.cardContext, null)
            }
            return true
        }
        return false
    }
}
