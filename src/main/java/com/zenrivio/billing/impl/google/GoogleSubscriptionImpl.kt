/*
 * Fetches subscription product details from Google Play Billing for the product ids in a request
 * and reports them to a registered SubscriptionListener. getSubscriptionPlan stores the listener
 * before starting the query, because the asynchronous response handler in the companion reads that
 * field rather than receiving the listener. The query is handed to
 * GoogleBillingConnection.executeRequest as a block. The results are converted by
 * ProductDetailsHelper.getSubscriptionProductDetails and delivered together with the billing
 * response code. clear drops the listener and disconnects; after that, a late response is still
 * logged but is not delivered.
 */
package com.zenrivio.billing.impl.google

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenrivio.android.debug.McLog
import com.zenrivio.billing.factory.ISubscription
import com.zenrivio.sdk.billing.listener.SubscriptionListener
import com.zenrivio.sdk.billing.models.request.SubscriptionRequest

internal class GoogleSubscriptionImpl : ISubscription {

    /**
     * Only one listener is kept, and it is read when the response arrives, so a second
     * getSubscriptionPlan call before the first answer sends both responses to the newer listener.
     */
    private var listener: SubscriptionListener? = null

    override fun clear() {
        listener = null
        GoogleBillingConnection.disconnect()
    }

    override fun getSubscriptionPlan(
        context: Context,
        subscriptionRequest: SubscriptionRequest,
        subscriptionListener: SubscriptionListener
    ) {
        // This must run before the query starts, since onProductDetailsResponse looks the listener
        // up on this instance.
        listener = subscriptionListener
        this.getSubscriptionDetails(context, subscriptionRequest)
    }

    /*Method for fetching subscription details from the Google play account */
    fun getSubscriptionDetails(
        context: Context,
        subscriptionRequest: SubscriptionRequest
    ) {
        // The block captures this instance so that the companion's response handler can reach its
        // listener field.
        GoogleBillingConnection.executeRequest(context, null) {
            queryProductDetails(subscriptionRequest, context, this@GoogleSubscriptionImpl)
        }

    }


    companion object {
        const val TAG = "GoogleSubscriptionImpl"

        private fun queryProductDetails(
            subscriptionRequest: SubscriptionRequest,
            context: Context,
            subscription: GoogleSubscriptionImpl
        ) {
            val builder = QueryProductDetailsParams.newBuilder()

            val products = mutableListOf<QueryProductDetailsParams.Product>()
            // Every id gets the request's single product type; ids "a" and "b" with type subs
            // become two Product entries of type subs.
            for (productId in subscriptionRequest.productIds) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(subscriptionRequest.type)
                    .build()
                products.add(product)
            }

            val queryProductDetailsParams = builder
                .setProductList(products)
                .build()

            GoogleBillingConnection.getBillingClient(context).queryProductDetailsAsync(
                queryProductDetailsParams
            ) { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
                onProductDetailsResponse(subscription, billingResult, productDetailsList)
            }
        }

        /**
         * The list is typed List<*> and cast back inside; its only caller passes the
         * ProductDetails list from queryProductDetailsAsync.
         */
        private fun onProductDetailsResponse(
            subscription: GoogleSubscriptionImpl,
            billingResult: BillingResult,
            productList: List<*>
        ) {
            // This flag is only logged, so an empty result still reaches a registered listener as
            // an empty converted list.
            val isSubscriptionInfoAvailable = productList.isNotEmpty()
            McLog.d(
                TAG,
                "getSubscriptionPlan() isSubscriptionInfoAvailable($isSubscriptionInfoAvailable), " +
                        "responseCode(${billingResult.responseCode})"
            )

            // Nothing to report when no listener is registered.
            if (subscription.listener != null) {
                // Fill the response object
                val subscriptionResponse = ProductDetailsHelper.getSubscriptionProductDetails(
                    productList as List<ProductDetails>)
                // notify to listener.
                subscription.listener?.onSubscriptionResponse(
                    billingResult.responseCode, subscriptionResponse
                )
            }
        }


    }


}
