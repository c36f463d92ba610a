/*
 * Helps dashboard card builders change a card's action state and assemble a batch of changed
 * cards. moveFeatureCardActionState changes a card's recorded state only when it is TRIGGERED or
 * IN_PROGRESS, then refreshes the builder. ChangedFeatureCardBuilder collects feature and hero
 * cards into lists and keeps one protection-menu and one update-protection card. It runs the
 * inherited analytics check on each card before storing it, and build packs everything into one
 * ChangedFeatureCard.
 */
package com.android.mcafee.dashboard.utils

import com.android.mcafee.dashboard.interfaces.CardContextAdapter
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.FeatureActionDetail
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.ChangedFeatureCardWithContext
import com.android.mcafee.dashboard.model.ChangedHeroCardWithContext
import com.android.mcafee.dashboard.model.ChangedProtectionMenuCardWithContext
import com.android.mcafee.dashboard.model.ChangedUpdateProtectionCardWithContext
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.zenrivio.android.debug.McLog

object DashboardCardBuilderHelper : DashboardBuilderAnalyticsHelper {
    /**
     * This API Moves Feature Card's action state to given state (in terms of FeatureCardActionState)
     *
     * @param cardContext card context
     * @param builder dashboard feature card builder object.
     * @param newState new state
     * @return true if card state moved to new state. else false.
     */
    fun moveFeatureCardActionState(
        cardContext: CardContext,
        builder: DashboardFeatureCardBuilder,
        newState: FeatureCardActionState
    ): Boolean {
        // A null detail means nothing is recorded for this card, so the method returns false and
        // leaves the builder untouched.
        val actionDetail: FeatureActionDetail? = builder.getActionDetail(cardContext)
        McLog.d(builder.logTag, "MoveFeatureCardState Card:${cardContext.cardId}, old:${actionDetail?.featureCardActionState}, new:$newState")
        return actionDetail?.let {
            // Example: old TRIGGERED and any new state means the detail is replaced, the builder
            // refreshes and the result is true; any other old state gives false with no change.
            if (it.featureCardActionState == FeatureCardActionState.TRIGGERED ||
                it.featureCardActionState == FeatureCardActionState.IN_PROGRESS
            ) {
                // The new state is stored before refresh so the rebuilt dashboard reads it.
                builder.addActionDetail(cardContext, newState)
                builder.refresh()
                // This return leaves moveFeatureCardActionState itself, not just the let block.
                return true
            }
            false
        } ?: kotlin.run { false }
    }

    /**
     * Each add or set call returns this for chaining; the one builder passed in serves both
     * context conversion and the analytics lookups.
     */
    class ChangedFeatureCardBuilder(private val mBuilder: DashboardFeatureCardBuilder) {
        /**
         * Lists stay null until the first add, so build reports null, not an empty list, for a
         * kind of card never added.
         */
        private var featureCards: MutableList<ChangedFeatureCardWithContext>? = null
        private var heroCards: MutableList<ChangedHeroCardWithContext>? = null
        private var protectionMenuCard: ChangedProtectionMenuCardWithContext? = null
        private var updateProtectionCard: ChangedUpdateProtectionCardWithContext? = null

        fun addFeatureCard(
            cardContextAdapter: CardContextAdapter,
            featureCard: FeatureCard? = null
        ): ChangedFeatureCardBuilder {
            featureCards ?: kotlin.run { featureCards = mutableListOf() }
            // Analytics runs before the card is stored and its Boolean result is discarded; a null
            // card still gets an entry that holds only its context.
            invokeFeatureCardAnalyticsEvent(mBuilder, featureCard)
            featureCards?.add(ChangedFeatureCardWithContext(cardContextAdapter.toCardContext(mBuilder), featureCard))
            return this
        }

        fun addHeroCard(
            cardContextAdapter: CardContextAdapter,
            heroCard: HeroCardContent? = null
        ): ChangedFeatureCardBuilder {
            heroCards ?: kotlin.run { heroCards = mutableListOf() }
            invokeHeroCardAnalyticsEvent(mBuilder, heroCard)
            heroCards?.add(ChangedHeroCardWithContext(cardContextAdapter.toCardContext(mBuilder), heroCard))
            return this
        }

        fun setProtectionMenuCard(
            cardContextAdapter: CardContextAdapter,
            protectionMenuCard: ProtectionMenuCard? = null
        ): ChangedFeatureCardBuilder {
            invokeProtectionMenuCardAnalyticsEvent(mBuilder, protectionMenuCard)
            // A second call replaces the earlier card, so only the last one reaches build.
            this.protectionMenuCard =
                ChangedProtectionMenuCardWithContext(cardContextAdapter.toCardContext(mBuilder), protectionMenuCard)
            return this
        }

        fun setUpdateProtectionMenuCard(
            cardContextAdapter: CardContextAdapter,
            updateProtectionMenuCard: UpdateProtectionCard? = null
        ): ChangedFeatureCardBuilder {
            // Same flow as the protection-menu setter, but the new-card check uses the
            // update-protection lookup.
            invokeUpdateProtectionMenuCardAnalyticsEvent(mBuilder, updateProtectionMenuCard)
            this.updateProtectionCard =
                ChangedUpdateProtectionCardWithContext(
                    cardContextAdapter.toCardContext(mBuilder),
                    updateProtectionMenuCard
                )
            return this
        }

        /**
         * Anything never added or set stays null in the result; each call reads the fields as they
         * are at that moment.
         */
        fun build(): ChangedFeatureCard {
            return ChangedFeatureCard(
                featureCards,
                heroCards,
                protectionMenuCard,
                updateProtectionCard
            )
        }
    }
}
