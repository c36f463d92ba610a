package com.zenrivio.sdk.billing.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.event.StartPurchaseEvent
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest
import javax.inject.Inject

/**
 * Runs StartPurchaseEvent in the store: an upgrade when an old product is owned, else a new
 * purchase. Answers with "billingResponseCode" and the bought "purchaseProduct" list.
 */
class ActionStartPurchase(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var billing: Billing

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        val request = event as StartPurchaseEvent
        val listener = object : PurchaseListener {
            override fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?) {
                request.liveData.postValue(Bundle().apply {
                    putInt("billingResponseCode", responseCode)
                    putParcelableArrayList("purchaseProduct", ArrayList(purchase.orEmpty()))
                })
            }
        }
        val activity = request.activityRef.get()
        if (activity == null) {
            // The screen is gone: nothing to show the store's purchase sheet on.
            McLog.d(TAG, "no activity for the purchase of ${request.productId}")
            listener.onPurchaseResponse(BILLING_ERROR, null)
            return
        }
        val purchaseRequest = PurchaseRequest(request.type, request.productId, request.oldProductId, request.oldPurchaseToken)
        if (request.oldProductId.isNullOrEmpty()) {
            billing.getPurchaseAPI().startPurchase(activity, purchaseRequest, listener)
        } else {
            billing.getPurchaseAPI().upgradeSubscription(activity, purchaseRequest, listener)
        }
    }

    companion object {
        private const val TAG = "ActionStartPurchase"
        // The store's ERROR response code.
        private const val BILLING_ERROR = 6
    }
}
