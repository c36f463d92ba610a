package com.zenrivio.dagger

import com.zenrivio.einstein.payment.action.ActionEinsteinActivePurchase
import com.zenrivio.sdk.billing.action.ActionLaunchPurchase
import dagger.Subcomponent

/** The store (Play or Galaxy Store) and its purchase service, for the billing actions. */
@BillingScope
@Subcomponent(modules = [BillingServiceModule::class])
interface BillingComponent {
    fun inject(action: ActionLaunchPurchase)
    fun inject(action: ActionEinsteinActivePurchase)
}
