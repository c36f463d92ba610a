package com.zenrivio.billing.impl

import com.zenrivio.billing.factory.IPayment
import com.zenrivio.billing.factory.ISubscription
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.PurchaseService

/** The store chosen by BillingServiceModule, purchases going through PurchaseServiceImpl. */
class BillingImpl(purchaseService: IPayment, private val subscriptionService: ISubscription) : Billing {
    private val purchaseAPI: PurchaseService = PurchaseServiceImpl(purchaseService)

    override fun getPurchaseAPI(): PurchaseService = purchaseAPI

    override fun getSubscriptionAPI(): ISubscription = subscriptionService
}
