/*
 * Contract for a billing backend that starts, upgrades, queries, cleans, lists and acknowledges
 * purchases and clears its own state. Results reach callers through PurchaseListener callbacks
 * rather than return values, and the query and clean calls may throw InterruptedException.
 */
package com.zenrivio.billing.factory

import android.app.Activity
import android.content.Context
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.request.PurchaseRequest

interface IPayment {
    fun startPurchase(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener)
    fun upgradeSubscription(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener)
    @Throws(InterruptedException::class)
    fun queryPurchases(context: Context, type: String, purchaseListener: PurchaseListener)
    @Throws(InterruptedException::class)
    fun cleanInActivePurchases(context: Context, type: String)
    fun clear()
    fun getActivePurchases(context: Context, type: String, purchaseListener: PurchaseListener)
    /**
     * The listener may be null, so an acknowledgement can be sent with no callback for its
     * outcome.
     */
    fun acknowledgePurchase(
        context: Context,
        purchaseToken: String,
        isAcknowledged: Boolean,
        purchaseListener: PurchaseListener?
    )
}
