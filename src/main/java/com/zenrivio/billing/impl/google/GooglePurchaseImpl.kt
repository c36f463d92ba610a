package com.zenrivio.billing.impl.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zenrivio.android.debug.McLog
import com.zenrivio.billing.factory.IPayment
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest
import com.android.billingclient.api.Purchase as PlayPurchase

/** Purchases through Google Play Billing; every answer goes to the caller's PurchaseListener. */
class GooglePurchaseImpl : IPayment {
    private var purchaseListener: PurchaseListener? = null

    override fun startPurchase(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener) {
        launchPurchase(activity, purchaseRequest, null, purchaseListener)
    }

    /** Replaces the subscription bought under the old purchase token; without a token it is looked up. */
    override fun upgradeSubscription(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener) {
        val oldToken = purchaseRequest.oldPurchaseToken
        if (!oldToken.isNullOrEmpty()) {
            launchPurchase(activity, purchaseRequest, oldToken, purchaseListener)
            return
        }
        fetchPurchases(activity, purchaseRequest.type) { _, purchases ->
            val old = purchases.firstOrNull { it.products.contains(purchaseRequest.oldProductId) }
            launchPurchase(activity, purchaseRequest, old?.purchaseToken, purchaseListener)
        }
    }

    override fun queryPurchases(context: Context, type: String, purchaseListener: PurchaseListener) {
        fetchPurchases(context, type) { result, purchases ->
            purchaseListener.onPurchaseResponse(result.responseCode, purchases.map { it.toPurchase() })
        }
    }

    /** Acknowledges bought purchases that were left unacknowledged. */
    override fun cleanInActivePurchases(context: Context, type: String) {
        fetchPurchases(context, type) { _, purchases ->
            purchases.filter { it.purchaseState == PlayPurchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                .forEach { acknowledgePurchase(context, it.purchaseToken, false, null) }
        }
    }

    override fun clear() {
        purchaseListener = null
        GoogleBillingConnection.setPurchasesUpdatedListener(null)
    }

    /** Only bought (not pending) purchases count as active; none gives null. */
    override fun getActivePurchases(context: Context, type: String, purchaseListener: PurchaseListener) {
        fetchPurchases(context, type) { result, purchases ->
            val active = purchases.filter { it.purchaseState == PlayPurchase.PurchaseState.PURCHASED }
                .map { it.toPurchase() }
            purchaseListener.onPurchaseResponse(result.responseCode, active.ifEmpty { null })
        }
    }

    override fun acknowledgePurchase(
        context: Context,
        purchaseToken: String,
        isAcknowledged: Boolean,
        purchaseListener: PurchaseListener?
    ) {
        if (isAcknowledged) {
            purchaseListener?.onPurchaseResponse(BillingClient.BillingResponseCode.OK, emptyList())
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        GoogleBillingConnection.executeRequest(context, { purchaseListener?.onPurchaseResponse(it.responseCode, null) }) {
            GoogleBillingConnection.getBillingClient(context).acknowledgePurchase(params) { result ->
                McLog.d(TAG, "acknowledgePurchase: ${result.responseCode}")
                purchaseListener?.onPurchaseResponse(result.responseCode, emptyList())
            }
        }
    }

    private fun launchPurchase(
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        oldPurchaseToken: String?,
        listener: PurchaseListener
    ) {
        purchaseListener = listener
        GoogleBillingConnection.setPurchasesUpdatedListener { result, purchases ->
            purchaseListener?.onPurchaseResponse(result.responseCode, purchases?.map { it.toPurchase() })
        }
        val query = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(purchaseRequest.productId)
                    .setProductType(purchaseRequest.type)
                    .build()
            )
        ).build()
        GoogleBillingConnection.executeRequest(activity, { listener.onPurchaseResponse(it.responseCode, null) }) {
            val client = GoogleBillingConnection.getBillingClient(activity)
            client.queryProductDetailsAsync(query) { result, details ->
                val product = details.firstOrNull()
                if (result.responseCode != BillingClient.BillingResponseCode.OK || product == null) {
                    McLog.d(TAG, "no product details: ${result.responseCode}")
                    listener.onPurchaseResponse(
                        if (product == null && result.responseCode == BillingClient.BillingResponseCode.OK)
                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE else result.responseCode,
                        null
                    )
                    return@queryProductDetailsAsync
                }
                // Play Billing reports the flow's end, a failed launch too, to the purchases-updated listener.
                client.launchBillingFlow(activity, flowParams(product, oldPurchaseToken))
            }
        }
    }

    private fun flowParams(product: ProductDetails, oldPurchaseToken: String?): BillingFlowParams {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        product.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build()))
        if (!oldPurchaseToken.isNullOrEmpty()) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .setSubscriptionReplacementMode(
                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                    )
                    .build()
            )
        }
        return builder.build()
    }

    private fun fetchPurchases(
        context: Context,
        type: String,
        callback: (BillingResult, List<PlayPurchase>) -> Unit
    ) {
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        GoogleBillingConnection.executeRequest(context, { callback(it, emptyList()) }) {
            GoogleBillingConnection.getBillingClient(context).queryPurchasesAsync(params) { result, purchases ->
                callback(result, purchases)
            }
        }
    }

    private fun PlayPurchase.toPurchase() = Purchase(
        orderId, packageName, isAutoRenewing, purchaseTime, purchaseState, developerPayload,
        purchaseToken, originalJson, isAcknowledged, products.firstOrNull(), signature
    )

    companion object {
        private const val TAG = "GooglePurchaseImpl"
    }
}
