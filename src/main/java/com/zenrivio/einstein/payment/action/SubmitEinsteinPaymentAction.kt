package com.zenrivio.einstein.payment.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.billingui.event.EinsteinSubmitPaymentData
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.einstein.payment.impl.EinsteinPaymentApiCallback
import com.zenrivio.einstein.payment.impl.EinsteinPaymentManager
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import javax.inject.Inject

/**
 * Handles EinsteinSubmitPaymentData: sends the purchase to the transactions API and posts
 * "status" (SUCCESS or FAILURE), "error_code" and "error_msg" to the event's live data.
 */
class SubmitEinsteinPaymentAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var externalDependencyProvider: ExternalDependencyProvider

    @Inject
    lateinit var einsteinPaymentManager: EinsteinPaymentManager

    @Inject
    lateinit var appStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        val data = event as EinsteinSubmitPaymentData
        val purchase = Gson().fromJson(data.purchaseJson, Purchase::class.java)
        val productDetail = Gson().fromJson(data.productDetailJson, ProductDetail::class.java)
        einsteinPaymentManager.submitPurchaseInfo(object : EinsteinPaymentApiCallback {
            override fun onSuccess(subRefId: String, code: Int, etag: String) {
                appStateManager.provisionId = subRefId
                appStateManager.subRefId = subRefId
                post("SUCCESS", code, etag)
            }

            override fun onFailure(errorStatus: String, errorMessage: String) {
                post("FAILURE", errorStatus.toIntOrNull() ?: 0, errorMessage)
            }

            private fun post(status: String, code: Int, message: String) {
                data.liveData.postValue(Bundle().apply {
                    putString("status", status)
                    putInt("error_code", code)
                    putString("error_msg", message)
                })
            }
        }, purchase, productDetail, data.paymentTrigger.source)
    }
}
