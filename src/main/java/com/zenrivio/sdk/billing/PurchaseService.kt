package com.zenrivio.sdk.billing

import android.app.Activity
import android.content.Context
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.request.PurchaseRequest

interface PurchaseService {
    fun startPurchase(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener)
    fun upgradeSubscription(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener)
    @Throws(InterruptedException::class)
    fun queryPurchases(context: Context, type: String, purchaseListener: PurchaseListener)
    @Throws(InterruptedException::class)
    fun cleanInActivePurchases(context: Context, type: String)
    fun clear()
    fun getActivePurchases(context: Context, type: String, purchaseListener: PurchaseListener)
    fun acknowledgePurchase(
        context: Context,
        purchaseToken: String,
        isAcknowledged: Boolean,
        purchaseListener: PurchaseListener?
    )
}
