package com.zenrivio.billingui.dagger

import com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment
import com.zenrivio.billingui.fragment.ComparePlanFragment
import com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment
import com.zenrivio.billingui.fragment.SubscriptionDetailFragment
import com.zenrivio.billingui.fragment.SubscriptionExpireFragment
import com.zenrivio.billingui.fragment.SubscriptionFragment
import com.zenrivio.billingui.fragment.north_star.NorthStarPurchaseCelebrationFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BillingUIFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeSubscriptionFragment(): SubscriptionFragment

    @ContributesAndroidInjector
    abstract fun contributeSubscriptionDetailFragment(): SubscriptionDetailFragment

    @ContributesAndroidInjector
    abstract fun contributeSubscriptionExpireFragment(): SubscriptionExpireFragment

    @ContributesAndroidInjector
    abstract fun contributeChildSubscriptionExpiredFragment(): ChildSubscriptionExpiredFragment

    @ContributesAndroidInjector
    abstract fun contributeProtectionPlanComparisonFragment(): ProtectionPlanComparisonFragment

    @ContributesAndroidInjector
    abstract fun contributeNorthStarPurchaseCelebrationFragment(): NorthStarPurchaseCelebrationFragment

    @ContributesAndroidInjector
    abstract fun contributeComparePlanFragment(): ComparePlanFragment
}
