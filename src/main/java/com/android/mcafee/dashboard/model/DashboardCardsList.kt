/*
 * Holds one snapshot of the dashboard's cards. Single optional cards sit in nullable slots, and
 * most are vars so they can be replaced in place. Card groups are non-null list wrappers. toString
 * logs only whether each card is present or how many a list holds, so log lines never contain card
 * contents.
 */
package com.android.mcafee.dashboard.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class DashboardCardsList (
    var subscriptionBannerCard: SubscriptionBannerCard?,
    var dashboardTitle: DashboardTitle?,
    var heroCardContent: HeroCardContent?,
    var activationCard: ActivationCard?,
    val featureCardList: FeatureCardList,
    val heroCardList: HeroCardList,
    var protectMoreDeviceCard: ProtectMoreDeviceCard?,
    val protectionMenuCardList: ProtectionMenuCardList,
    val updateProtectionCardList: UpdateProtectionCardList,
    val unlockAllFeatureCard: UnlockAllFeatureCard?,
    var subscriptionFloatingCard: SubscriptionFloatingCard?
) {
    /**
     * The dashboard title, hero card content and unlock-all card are not part of this summary, and
     * the update protection count comes last with no separator after it.
     */
    override fun toString(): String {
        return "Has Cards for" + "[" +
                "sub:${subscriptionBannerCard!=null}, "+
                "subFloating:${subscriptionFloatingCard!=null}, "+
                "activation:${activationCard!=null}, "+
                "featureList:${featureCardList.featureCardList.size}, "+
                "heroCardsList:${heroCardList.heroCardList.size}, "+
                "protectMoreDevice:${protectMoreDeviceCard!=null}, "+
                "protectionMenu:${protectionMenuCardList.protectionMenuCardList.size}, "+
                "updteProtection:${updateProtectionCardList.updateProtectionCardList.size}"+
                "]"
    }
}
