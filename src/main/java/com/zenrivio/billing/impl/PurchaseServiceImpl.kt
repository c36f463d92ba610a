/*
 * Adapts an IPayment backend to the PurchaseService interface by passing each call, with its
 * arguments unchanged, to the held backend. The only call with its own logic is
 * upgradeSubscription. When the request carries no old product id, it first asks the backend for
 * active purchases of the request's type. Those results go to an UpgradeSubscriptionListener,
 * which is given the request, this service, the activity and the caller's listener. The caller's
 * listener is never called directly on that path.
 */
package com.zenrivio.billing.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.zenrivio.billing.factory.IPayment
import com.zenrivio.sdk.billing.PurchaseService
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.request.PurchaseRequest

class PurchaseServiceImpl constructor(val purchaseService: IPayment) : PurchaseService {

    override fun startPurchase(
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        purchaseListener: PurchaseListener
    ) {
        purchaseService.startPurchase(activity, purchaseRequest, purchaseListener)
    }

    override fun upgradeSubscription(
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        purchaseListener: PurchaseListener
    ) {
        // Without an old product id, look it up from the active purchases first
        if (TextUtils.isEmpty(purchaseRequest.oldProductId)) {
            // The lookup only needs the application context, while the activity itself is handed
            // to the listener for the later purchase flow.
            purchaseService.getActivePurchases(
                activity.applicationContext,
                purchaseRequest.type, UpgradeSubscriptionListener(
                    purchaseRequest, this, activity,
                    purchaseListener
                )
            )
        } else {
            // A non-empty old product id skips the lookup and upgrades at once with the caller's
            // own listener.
            purchaseService.upgradeSubscription(activity, purchaseRequest, purchaseListener)
        }
    }


    /**
     * An InterruptedException from the backend is not caught here and passes straight to the
     * caller.
     */
    @Throws(InterruptedException::class)
    override fun queryPurchases(
        context: Context,
        type: String,
        purchaseListener: PurchaseListener
    ) {
        purchaseService.queryPurchases(context, type, purchaseListener)
    }

    @Throws(InterruptedException::class)
    override fun cleanInActivePurchases(context: Context, type: String) {
        purchaseService.cleanInActivePurchases(context, type)
    }

    override fun clear() {
        purchaseService.clear()
    }

    override fun getActivePurchases(
        context: Context,
        type: String,
        purchaseListener: PurchaseListener
    ) {
        purchaseService.getActivePurchases(context, type, purchaseListener)
    }

    override fun acknowledgePurchase(
        context: Context,
        purchaseToken: String,
        isAcknowledged: Boolean,
        purchaseListener: PurchaseListener?
    ) {
        purchaseService.acknowledgePurchase(context, purchaseToken, isAcknowledged, purchaseListener)
    }

    companion object {
        const val TAG = "PurchaseServiceImpl"
    }


}
