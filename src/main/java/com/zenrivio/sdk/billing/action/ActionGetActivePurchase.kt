package com.zenrivio.sdk.billing.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import javax.inject.Inject

/** Answers GetActivePurchaseEvent with "billingResponseCode" and the store's "purchaseProductList". */
class ActionGetActivePurchase(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var billing: Billing

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        val request = event as GetActivePurchaseEvent
        billing.getPurchaseAPI().getActivePurchases(application, request.type, object : PurchaseListener {
            override fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?) {
                request.liveData.postValue(Bundle().apply {
                    putInt("billingResponseCode", responseCode)
                    putParcelableArrayList("purchaseProductList", ArrayList(purchase.orEmpty()))
                })
            }
        })
    }
}
