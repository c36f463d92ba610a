package com.zenrivio.billing.impl.google

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenrivio.android.debug.McLog

/**
 * One Play Billing client for the app. Requests run once the client is connected; purchase updates
 * go to the listener of the latest request that gave one.
 */
internal object GoogleBillingConnection {
    private const val TAG = "GoogleBillingConnection"
    private var billingClient: BillingClient? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    @Synchronized
    fun getBillingClient(context: Context): BillingClient {
        return billingClient ?: BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases -> purchasesUpdatedListener?.onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
    }

    /** Runs [request] on a connected client; when the store cannot be reached, [onFailure] gets its result. */
    fun executeRequest(
        context: Context,
        onFailure: ((BillingResult) -> Unit)?,
        request: () -> Unit
    ) {
        val client = getBillingClient(context)
        if (client.isReady) {
            request()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                McLog.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    request()
                } else {
                    onFailure?.invoke(billingResult)
                }
            }

            override fun onBillingServiceDisconnected() {
                McLog.d(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    fun setPurchasesUpdatedListener(listener: PurchasesUpdatedListener?) {
        purchasesUpdatedListener = listener
    }

    @Synchronized
    fun disconnect() {
        billingClient?.endConnection()
        billingClient = null
        purchasesUpdatedListener = null
    }
}
