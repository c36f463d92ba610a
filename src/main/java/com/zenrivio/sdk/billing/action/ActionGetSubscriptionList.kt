package com.zenrivio.sdk.billing.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.billingui.event.GetSubscriptionListEvent
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.listener.SubscriptionListener
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.request.SubscriptionRequest
import javax.inject.Inject

/** Answers GetSubscriptionListEvent with "billingResponseCode" and the store's "productList". */
class ActionGetSubscriptionList(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var billing: Billing

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        val request = event as GetSubscriptionListEvent
        billing.getSubscriptionAPI().getSubscriptionPlan(
            application,
            SubscriptionRequest(request.planName, request.productIds, request.type),
            object : SubscriptionListener {
                override fun onSubscriptionResponse(responseCode: Int, productDetails: List<ProductDetail>) {
                    request.liveData.postValue(Bundle().apply {
                        putInt("billingResponseCode", responseCode)
                        putParcelableArrayList("productList", ArrayList(productDetails))
                    })
                }
            })
    }
}
