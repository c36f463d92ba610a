package com.zenrivio.sdk.billing

import com.zenrivio.billing.factory.ISubscription

/** Entry to the store: purchases and subscription plans. */
interface Billing {
    fun getPurchaseAPI(): PurchaseService
    fun getSubscriptionAPI(): ISubscription
}
