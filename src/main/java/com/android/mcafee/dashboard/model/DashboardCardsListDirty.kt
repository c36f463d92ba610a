/*
 * Records which parts of the dashboard changed, with one Boolean per card or card list. Every flag
 * defaults to false, so callers pass only the flags that changed. The contexts of the changed
 * cards are collected separately in a list that setCardContexts appends to.
 */
package com.android.mcafee.dashboard.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DashboardCardsListDirty(
    val isSubscriptionBannerCardDirty: Boolean = false, val isDashboardTitleDirty: Boolean = false,
    val isHeroCardDirty: Boolean = false, val isActivationCardDirty: Boolean = false,
    val isHeroCardsListDirty: Boolean = false, val isFeatureCardListDirty: Boolean = false,
    val isProtectMoreDeviceCardDirty: Boolean = false, val isProtectionMenuCardListDirty: Boolean = false,
    val isUpdateProtectionCardListDirty: Boolean = false, val isSubscriptionFloatingCardDirty: Boolean = false
    ){

    /**
     * Starts empty for each instance and is never cleared here, so repeated setCardContexts calls
     * add up, duplicates included.
     */
    val changedCardContext: MutableList<CardContext> = mutableListOf()

    fun setCardContexts(cardContexts: List<CardContext>){
        changedCardContext.addAll(cardContexts)
    }
    /**
     * Both banner flags are logged under the label subBanner, and the last one is the floating
     * card flag.
     */
    override fun toString(): String {
        return "DashboardCardDirty"+"[" +
                "subBanner:${isSubscriptionBannerCardDirty}, "+
                "title:${isDashboardTitleDirty}, "+
                "hero:${isHeroCardDirty}, "+
                "act:${isActivationCardDirty}, "+
                "heroList:${isHeroCardsListDirty}, "+
                "feature:${isFeatureCardListDirty}, "+
                "rProtectMore:${isProtectMoreDeviceCardDirty}, "+
                "protect:${isProtectionMenuCardListDirty}, "+
                "updateProt:${isUpdateProtectionCardListDirty}, "+
                "subBanner:${isSubscriptionFloatingCardDirty}"+
                "]"
    }
}
