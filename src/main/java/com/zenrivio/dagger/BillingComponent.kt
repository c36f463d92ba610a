package com.zenrivio.dagger

import com.zenrivio.einstein.payment.action.ActionEinsteinActivePurchase
import com.zenrivio.einstein.payment.action.SubmitEinsteinPaymentAction
import com.zenrivio.sdk.billing.action.ActionAcknowledgeGCOPurchase
import com.zenrivio.sdk.billing.action.ActionGetActivePurchase
import com.zenrivio.sdk.billing.action.ActionGetSubscriptionList
import com.zenrivio.sdk.billing.action.ActionLaunchPurchase
import com.zenrivio.sdk.billing.action.ActionStartPurchase
import dagger.Subcomponent

/** The store (Play or Galaxy Store) and its purchase service, for the billing actions. */
@BillingScope
@Subcomponent(modules = [BillingServiceModule::class])
interface BillingComponent {
    fun inject(action: ActionLaunchPurchase)
    fun inject(action: ActionEinsteinActivePurchase)
    fun inject(action: SubmitEinsteinPaymentAction)
    fun inject(action: ActionGetActivePurchase)
    fun inject(action: ActionGetSubscriptionList)
    fun inject(action: ActionStartPurchase)
    fun inject(action: ActionAcknowledgeGCOPurchase)
}
