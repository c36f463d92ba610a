/*
 * Finds the active subscription purchase and reports it to the Einstein payment backend. run
 * queries active "subs" purchases. The first purchase found is saved, its sku's plan details are
 * looked up, and then it is submitted. The submit callback retries once on most failures, then
 * runs EinsteinPaymentFailure or EinsteinPaymentSuccess. After success, a purchase acknowledgement
 * is published with a delay.
 */
package com.zenrivio.einstein.payment.action

import android.app.Application
import com.android.mcafee.common.event.AcknowledgeGCOPurchaseEvent
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.einstein.payment.impl.EinsteinPaymentApiCallback
import com.zenrivio.einstein.payment.impl.EinsteinPaymentManager
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.SubscriptionRequest
import javax.inject.Inject

class ActionEinsteinActivePurchase(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var einsteinPaymentManager: EinsteinPaymentManager

    /**
     * Set by SubscriptionListener before submitPurchase and read when submitting and when building
     * event data; it stays null if the plan lookup returns no details.
     */
    var productDetail: ProductDetail? = null
    /**
     * Because retrying requires apiRetryCount < 1, at most one retry happens, giving at most two
     * submissions per action.
     */
    var apiRetryCount: Int = 0

    private val listener = object : PurchaseListener{
        override fun onPurchaseResponse(responseCode : Int, purchase : List<Purchase>?) {
            // A null or empty purchase list is treated as success without contacting the payment
            // backend.
            if(purchase.isNullOrEmpty())
            {
                EinsteinPaymentSuccess(application, event).run()
            }
            else {
                McLog.d(TAG,"onPurchaseResponse() responseCode: $responseCode \n" +
                    " purchase Array: ${Utils.convertPojoToJsonString(purchase)}")
                // Only the first purchase is saved and followed up; later entries are ignored. If
                // its sku is null or empty, the flow stops after saving.
                savePurchaseInfo(purchase)
                val sku = purchase[0].sku
                if (sku != null && sku.isNotEmpty()) {
                    McLog.d(TAG,"onPurchaseResponse() responseCode sku : $sku//")
                    // The plan lookup reply arrives in SubscriptionListener, which continues with
                    // the submission.
                    billing.getSubscriptionAPI().getSubscriptionPlan(application, SubscriptionRequest("", mutableListOf(sku), "subs"),
                        createSubscriptionListener(purchase[0]))
                }
            }
        }
    }

    private fun savePurchaseInfo(purchase: List<Purchase>) {
        val gson = Gson()
        val json = gson.toJson(purchase[0])
        appStateManager.purchaseJSON = json
        // A null sku is stored as the text "null".
        appStateManager.oldProductId = purchase[0].sku.toString()
        appStateManager.oldProductPurchaseToken = purchase[0].purchaseToken.toString()
    }

    private fun createSubscriptionListener(purchase: Purchase): SubscriptionListener {
        return SubscriptionListener(this, purchase)
    }


    private fun submitPurchase(purchase: Purchase) {
        val apiCallback = createEinsteinApiCallback(purchase)
        // The callback built here decides between retry, failure and success.
        einsteinPaymentManager.submitPurchaseInfo(apiCallback, purchase, productDetail, "manual", true)
    }

    private fun createEinsteinApiCallback(purchase: Purchase): EinsteinPaymentApiCallback {
        val einsteinCallback = object : EinsteinPaymentApiCallback {
            override fun onFailure(code: String, message: String) {
                // Example: a first failure with code "404" increments the count to 1 and
                // resubmits; the next failure, or any "500", ends in EinsteinPaymentFailure.
                if (apiRetryCount < 1 && code != "500") {
                    apiRetryCount++
                    submitPurchase(purchase)
                } else {
                    // Passing nulls records only the product detail JSON, never the error fields.
                    addPurchaseDetailsToEvent(null, null)
                    EinsteinPaymentFailure(application, event).run()
                }
            }

            override fun onSuccess(subRefId: String, code: Int, message: String) {
                // The flag is false only for status 400. The sub ref id is stored both as
                // provision id and as sub ref id.
                appStateManager.setPurchaseSubmitISPDone(code != ERROR_CODE_400 )
                appStateManager.provisionId = subRefId
                appStateManager.subRefId = subRefId
                addPurchaseDetailsToEvent(code, message)
                EinsteinPaymentSuccess(application, event).run()
                // The acknowledgement is scheduled only on success, never after failure.
                acknowledgeGCOPurchase()
            }
        }
        return einsteinCallback
    }

    fun acknowledgeGCOPurchase() {
        val handler = BackgroundWorker.getSharedHandler()
        // Runs on the shared background handler after ACKNOWLEDGE_CALL_DELAY of 10000 ms, and the
        // action does not wait for it.
        handler.postDelayed({
            publishAcknowledgeEvent()
        }, ACKNOWLEDGE_CALL_DELAY)
    }

    private fun addPurchaseDetailsToEvent(statusCode: Int?, message: String?) {
        // Any exception while serializing or writing event data is logged and swallowed, so the
        // outcome action still runs.
        try {
            productDetail?.let {
                val detailJson = Utils.convertPojoToJsonString(it)
                event.data["purchasedProductDetailJson"] = detailJson
            }
            // The error code and message are attached only for status 400, which reaches this
            // method through onSuccess.
            if (statusCode != null && statusCode == ERROR_CODE_400) {
                event.data["purchaseErrorCode"] = statusCode
                message?.let {
                    event.data["purchaseErrorMessage"] = message
                }
            }
        } catch (exception: Exception) {
            McLog.d(TAG,"Error setting product details to event")
        }
    }

    /** Takes the looked-up plan's details (the one of the purchased sku, else the first) and submits the purchase. */
    class SubscriptionListener(private val action: ActionEinsteinActivePurchase, private val purchase: Purchase) :
        com.zenrivio.sdk.billing.listener.SubscriptionListener {
        override fun onSubscriptionResponse(responseCode: Int, productDetails: List<ProductDetail>) {
            // Example: with purchase sku "b", details [a, b] pick b, details [a, c] fall back to
            // a, and an empty list leaves productDetail null.
            action.productDetail = productDetails.firstOrNull { it.sku == purchase.sku } ?: productDetails.firstOrNull()
            action.submitPurchase(purchase)
        }
    }

    companion object {
        private const val TAG = "ActionEinsteinActivePurchase"
        const val ERROR_CODE_400 = 400
        const val ACKNOWLEDGE_CALL_DELAY = 10000L

        private fun publishAcknowledgeEvent() {
            // Uses "subs", the same purchase type as the active-purchase query.
            com.android.mcafee.eventsbus.Command.publish(
                AcknowledgeGCOPurchaseEvent(
                    "subs"
                )
            )
        }
    }

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        billing.getPurchaseAPI().getActivePurchases(application, "subs", listener)
    }

}
