package com.zenrivio.billing.impl

import android.app.Activity
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest

/**
 * Receives the active purchases looked up for an upgrade without an old product id: the first one
 * with a product becomes the subscription replaced; with none the request goes on as a new purchase.
 */
class UpgradeSubscriptionListener(
    private val purchaseRequest: PurchaseRequest,
    private val purchaseService: PurchaseServiceImpl,
    private val activity: Activity,
    private val purchaseListener: PurchaseListener
) : PurchaseListener {

    override fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?) {
        val active = purchase?.firstOrNull { !it.sku.isNullOrEmpty() }
        if (active == null) {
            purchaseService.startPurchase(activity, purchaseRequest, purchaseListener)
        } else {
            purchaseService.upgradeSubscription(
                activity,
                purchaseRequest.copy(oldProductId = active.sku, oldPurchaseToken = active.purchaseToken),
                purchaseListener
            )
        }
    }
}
