/*
 * Collects which dashboard card groups need refreshing as ten Boolean flags plus a list of
 * CardContext entries, then packs them into one DashboardCardsListDirty. Callers chain the setters
 * and addCardContext in any order, since each returns the same builder, and finish with build.
 * Flags never set stay false. The builder keeps its state after build, so a second build reflects
 * every change made so far.
 */
package com.android.mcafee.dashboard.builders

import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.DashboardCardsListDirty

@StabilityInferred(parameters = 0)
class DashboardCardsListDirtyBuilder {
    /**
     * Every flag starts false, so a card group counts as dirty only once its setter is called with
     * true; passing false later clears it again.
     */
    private var subscriptionBannerCardDirty: Boolean = false
    private var dashboardTitleDirty: Boolean = false
    private var heroCardDirty: Boolean = false
    private var activationCardDirty: Boolean = false
    private var heroCardListDirty: Boolean = false
    private var featureCardListDirty: Boolean = false
    private var protectMoreDeviceCardDirty: Boolean = false
    private var protectionMenuCardListDirty: Boolean = false
    private var updateProtectionCardListDirty: Boolean = false
    private var subscriptionFloatingCardDirty: Boolean = false
    /**
     * Grows with each addCardContext call and is never cleared in this class, so a reused builder
     * carries earlier contexts, duplicates included, into the next build in insertion order.
     */
    private val cardContexts: MutableList<CardContext> = ArrayList()

    /**
     * apply runs the assignment on this builder and returns it, which lets setter calls chain; a
     * later call for the same flag overwrites the earlier value.
     */
    fun setActivationCardDirty(activationCardDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.activationCardDirty = activationCardDirty
        }

    fun setDashboardTitleDirty(dashboardTitleDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.dashboardTitleDirty = dashboardTitleDirty
        }

    fun setFeatureCardListDirty(featureCardListDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.featureCardListDirty = featureCardListDirty
        }

    fun setHeroCardDirty(heroCardDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.heroCardDirty = heroCardDirty
        }

    fun setHeroCardListDirty(heroCardListDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.heroCardListDirty = heroCardListDirty
        }

    fun setProtectMoreDeviceCardDirty(protectMoreDeviceCardDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.protectMoreDeviceCardDirty = protectMoreDeviceCardDirty
        }

    fun setProtectionMenuCardListDirty(protectionMenuCardListDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.protectionMenuCardListDirty = protectionMenuCardListDirty
        }

    fun setSubscriptionBannerCardDirty(subscriptionBannerCardDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.subscriptionBannerCardDirty = subscriptionBannerCardDirty
        }

    fun setSubscriptionFloatingCardDirty(subscriptionFloatingCardDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.subscriptionFloatingCardDirty = subscriptionFloatingCardDirty
        }

    fun setUpdateProtectionCardListDirty(updateProtectionCardListDirty: Boolean): DashboardCardsListDirtyBuilder =
        this.apply {
            this.updateProtectionCardListDirty = updateProtectionCardListDirty
        }


    fun addCardContext(cardContext: CardContext): DashboardCardsListDirtyBuilder {
        this.cardContexts.add(cardContext)
        return this
    }

    fun build(): DashboardCardsListDirty {
        // The arguments are positional and all Boolean, so this order must match the
        // DashboardCardsListDirty constructor's parameters; swapping two would still compile yet
        // mark the wrong cards dirty.
        val dirty = DashboardCardsListDirty(
            subscriptionBannerCardDirty,
            dashboardTitleDirty,
            heroCardDirty,
            activationCardDirty,
            heroCardListDirty,
            featureCardListDirty,
            protectMoreDeviceCardDirty,
            protectionMenuCardListDirty,
            updateProtectionCardListDirty,
            subscriptionFloatingCardDirty
        )
        // Hands over the accumulated list, which is empty if addCardContext was never called.
        dirty.setCardContexts(cardContexts)
        return dirty
    }
}
