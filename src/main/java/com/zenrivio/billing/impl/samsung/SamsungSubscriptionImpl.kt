/*
 * Fetches Samsung subscription product details and reports them to a single listener.
 * getSubscriptionPlan stores the context and listener, then asks the billing client from
 * SamsungBillingConnection for the comma-joined product IDs. The asynchronous callback converts
 * the returned ProductVo list and forwards it with the error code. clear drops the listener, so a
 * response that arrives afterwards is discarded, and it disconnects only once a context has been
 * stored.
 */
package com.zenrivio.billing.impl.samsung

import android.content.Context

import com.zenrivio.android.debug.McLog
import com.zenrivio.billing.factory.ISubscription
import com.zenrivio.sdk.billing.listener.SubscriptionListener
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.request.SubscriptionRequest
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.ProductVo

import unnamed.SamsungBillingConnection

class SamsungSubscriptionImpl : ISubscription {
    private var listener: SubscriptionListener? = null
    /**
     * Only getSubscriptionPlan sets this. clear checks isInitialized first because reading an
     * unset lateinit property throws.
     */
    private lateinit var mContext: Context
    override fun clear() {
        listener = null
        if (this::mContext.isInitialized) {
            SamsungBillingConnection.disconnect(mContext)
        }
    }

    override fun getSubscriptionPlan(
        context: Context, subscriptionRequest: SubscriptionRequest,
        subscriptionListener: SubscriptionListener
    ) {
        // Both fields are assigned before the request starts, so the callback finds the listener
        // and a later clear can disconnect this context.
        this.mContext = context
        this.listener = subscriptionListener
        fetchSubscriptionDetails(mContext, subscriptionRequest)
    }

    private fun fetchSubscriptionDetails(context: Context, subscriptionRequest: SubscriptionRequest) {
        McLog.d(TAG, "getSubscriptionDetails")
        // For IDs ["a", "b"] this sends "a,b"; an empty ID list is still sent, as an empty string.
        val consumableItem = subscriptionRequest.productIds.joinToString(",")
        // This guard keeps productIds[0] from throwing when the list is empty.
        if (subscriptionRequest.productIds.isNotEmpty()) {
            McLog.d(TAG, "Subscription to be fetched : ${subscriptionRequest.productIds[0]}")
        }
        SamsungBillingConnection.getBillingClient(context)
            .getProductsDetails(consumableItem) { errorVO, list ->
                deliverSubscriptionResponse(errorVO, list)
            }
    }

    private fun deliverSubscriptionResponse(errorVo: ErrorVo, productList: ArrayList<ProductVo>) {
        val isSubInfoAvailble = productList.isNotEmpty()
        McLog.d(
            TAG, "getSubscriptionPlan() isSubscriptionInfoAvailable" +
                    "($isSubInfoAvailble), responseCode(${errorVo.errorCode})"
        )

        val subList = mutableListOf<ProductDetail>()
        // If clear has already run, the listener is null and the whole response is skipped,
        // including the conversion.
        listener?.let { listener ->
            subList.addAll(
                SamsungProductDetailsHelper.getSubscriptionProductDetails(productList)
            )
            if (productList.isNotEmpty()) {
                McLog.d(TAG, productList[0].jsonString)
            }
            // The error code is passed on as received, together with a list that may be empty.
            listener.onSubscriptionResponse(errorVo.errorCode, subList)
        }
    }

    companion object {
        const val TAG = "SamsungSubscriptionImpl"
    }
}
