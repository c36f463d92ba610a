/*
 * Sells and reports Samsung in-app purchases through the IPayment contract, using the billing
 * client returned by SamsungBillingConnection. A purchase or upgrade first asks for the product's
 * details and only starts payment if that call succeeds; the shared payment callback then turns
 * the result into one Purchase for the stored listener. Owned items are fetched under the
 * "subscription" type and mapped to Purchase objects, and the active-purchase path sorts them
 * newest first. The request methods store the context and listener in fields that later callbacks
 * read, so a newer request replaces the listener an earlier request's callback reports to.
 */
package com.zenrivio.billing.impl.samsung

import android.app.Activity
import android.content.Context

import com.zenrivio.android.debug.McLog
import com.zenrivio.billing.factory.IPayment
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.runBlocking

import unnamed.SamsungBillingConnection

class SamsungPurchaseImpl : IPayment {

    /**
     * Holds the listener of the latest request; clear sets it to null, and the callbacks then
     * deliver nothing.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * Set by each request method before any callback reads it; clear checks isInitialized, so
     * calling clear before any request does not throw.
     */
    private lateinit var mContext: Context

    /**
     * Puts the newest purchase first by parsed date; empty or unparseable dates become 0 and so
     * sort last.
     */
    private val purchaseComparator: Comparator<OwnedProductVo> by lazy {
        compareByDescending<OwnedProductVo> { parsePurchaseDate(it.purchaseDate) }
    }

    /**
     * One instance serves every payment and also the already-acknowledged path, where it gets an
     * empty ErrorVo and no purchase. It reports a one-item list when a purchase is present and an
     * empty list otherwise, passing the error code through either way.
     */
    private val paymentListener = OnPaymentListener { errorVO, purchaseVO ->
        if (purchaseListener == null) return@OnPaymentListener
        if (purchaseVO != null) {
            val purchases = ArrayList<Purchase>()
            purchases.add(
                Purchase(
                    purchaseVO.orderId,
                    mContext.applicationContext?.packageName ?: "",
                    true,
                    parsePurchaseDate(purchaseVO.purchaseDate),
                    0,
                    null,
                    purchaseVO.purchaseId,
                    purchaseVO.jsonString,
                    false,
                    purchaseVO.itemId,
                    purchaseVO.udpSignature
                )
            )
            purchaseListener?.onPurchaseResponse(errorVO.errorCode, purchases)
        } else {
            purchaseListener?.onPurchaseResponse(errorVO.errorCode, emptyList())
        }
    }

    private fun requestProductDetails(context: Context, purchaseRequest: PurchaseRequest) {
        McLog.d(TAG, "queryProductDetails")
        this.mContext = context
        runBlocking {
            SamsungBillingConnection.getBillingClient(mContext)
                .getProductsDetails(purchaseRequest.productId) { errorVO, productList ->
                    if (errorVO != null && errorVO.errorCode == 0 && productList != null) {
                        launchPayment(purchaseRequest, mContext)
                    } else {
                        purchaseListener?.onPurchaseResponse(5, null)
                    }
                }
        }
    }

    /**
     * Bundles the error and the owned list so that a single-argument callback can carry both.
     */
    data class ActivePurchaseData(
        val errorData: ErrorVo,
        val activePurchaseList: List<OwnedProductVo>
    )

    private fun fetchOwnedPurchases(context: Context, callback: (ActivePurchaseData) -> Unit) {
        McLog.d(TAG, "queryPurchases")
        this.mContext = context
        SamsungBillingConnection.getBillingClient(context)
            .getOwnedList("subscription") { error, list -> callback(ActivePurchaseData(error, list)) }
    }

    private fun launchPayment(purchaseRequest: PurchaseRequest, context: Context) {
        McLog.d(TAG, "Starting Payment")
        // Passes a new random UUID string with each payment request.
        SamsungBillingConnection.getBillingClient(context).startPayment(purchaseRequest.productId, UUID.randomUUID().toString(), paymentListener)
    }

    override fun startPurchase(
        activity: Activity, purchaseRequest: PurchaseRequest,
        purchaseListener: PurchaseListener
    ) {
        McLog.d(TAG, "Start Purchase")
        this.mContext = activity
        this.purchaseListener = purchaseListener
        requestProductDetails(activity, purchaseRequest)
        return
    }

    override fun acknowledgePurchase(
        context: Context, purchaseToken: String, isAcknowledged: Boolean,
        purchaseListener: PurchaseListener?
    ) {
        McLog.d(TAG, "Acknowledge Purchases")
        this.mContext = context
        this.purchaseListener = purchaseListener
        McLog.d(TAG, "Consumed purchase item - $purchaseToken")
        // Not yet acknowledged: the item is consumed with the token and the result is only logged,
        // so the listener is not called on this path. Already acknowledged: the listener receives
        // the default ErrorVo code and an empty list.
        if (!isAcknowledged) {
            SamsungBillingConnection.getBillingClient(context).consumePurchasedItems(purchaseToken, ::logConsumeResult)
        } else {
            paymentListener.onPayment(ErrorVo(), null)
        }
    }

    override fun getActivePurchases(
        context: Context, type: String,
        purchaseListener: PurchaseListener
    ) {
        McLog.d(TAG, "Active Purchases")
        this.mContext = context
        this.purchaseListener = purchaseListener
        runBlocking {
            fetchOwnedPurchases(context, ::dispatchActivePurchases)
        }
    }

    @Throws(InterruptedException::class)
    override fun queryPurchases(
        context: Context, type: String,
        purchaseListener: PurchaseListener
    ) {
        McLog.d(TAG, "Query Purchases")
        this.mContext = context
        this.purchaseListener = purchaseListener
        runBlocking {
            fetchOwnedPurchases(context, ::dispatchQueriedPurchases)
        }
    }

    /**
     * Drops the listener so pending callbacks report nothing, then disconnects only if a context
     * was ever stored.
     */
    override fun clear() {
        purchaseListener = null
        if (this::mContext.isInitialized) {
            SamsungBillingConnection.disconnect(mContext)
        }
    }

    /**
     * Intentionally a no-op.
     */
    override fun cleanInActivePurchases(context: Context, type: String) {
    }

    override fun upgradeSubscription(
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        purchaseListener: PurchaseListener
    ) {
        McLog.d(TAG, "upgradeSubscription")
        this.mContext = activity
        this.purchaseListener = purchaseListener
        requestProductDetails(activity, purchaseRequest)
        return
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" under Locale.ROOT in the default time zone and returns epoch
     * milliseconds. Empty, null-parsed or malformed input all yield 0, so callers never see an
     * exception. A new formatter is built on each call.
     */
    internal fun parsePurchaseDate(purchaseDate: String): Long {
        if (purchaseDate.isEmpty()) return 0L
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
        return try {
            dateFormat.parse(purchaseDate)?.time ?: run {
                McLog.d(TAG, "Parsed date is null")
                0L
            }
        } catch (e: ParseException) {
            McLog.d(TAG, "error ${e.message}")
            0L
        }
    }

    internal fun dispatchActivePurchases(activePurchaseData: ActivePurchaseData) {
        // Logs only the JSON of the first owned item.
        if (activePurchaseData.activePurchaseList.isNotEmpty()) {
            McLog.d(
                TAG,
                activePurchaseData.activePurchaseList[0].jsonString
            )
        }
        val purchases = if (activePurchaseData.activePurchaseList.isNotEmpty()) {
            // Sorts a copy, so the list the billing client handed over stays unchanged.
            val activePurchaseList = activePurchaseData.activePurchaseList.toMutableList()
            Collections.sort(activePurchaseList, purchaseComparator)
            toPurchases(activePurchaseList)
        } else {
            // An empty owned list is reported as null, not as an empty list.
            null
        }
        purchaseListener?.onPurchaseResponse(activePurchaseData.errorData.errorCode, purchases)
    }

    internal fun dispatchQueriedPurchases(activePurchaseData: ActivePurchaseData?) {
        // A null result or a missing code falls back to 5 below; unlike the active path, items
        // keep the order the client returned.
        val errorCode = activePurchaseData?.errorData?.errorCode
        val purchases = if (activePurchaseData?.activePurchaseList?.isNotEmpty() == true) {
            toPurchases(activePurchaseData.activePurchaseList)
        } else {
            null
        }
        purchaseListener?.onPurchaseResponse(
            errorCode
                ?: 5, purchases
        )
    }

    private fun toPurchases(activePurchase: List<OwnedProductVo>): List<Purchase> =
        activePurchase.map {
            // Uses paymentId in the first position, where the payment callback uses orderId, and
            // passes no signature argument.
            Purchase(
                it.paymentId,
                mContext.applicationContext?.packageName ?: "",
                true,
                parsePurchaseDate(it.purchaseDate),
                0,
                null,
                it.purchaseId,
                it.jsonString,
                false,
                it.itemId
            )
        }

    private fun logConsumeResult(vo: ErrorVo?, list: ArrayList<ConsumeVo>) {
        // Success needs code 0 and at least one consumed item; only the first item is logged.
        if (vo != null && vo.errorCode == 0 && list.isNotEmpty()) {
            McLog.d(TAG, "Consumed purchase item - ${list[0].purchaseId}")
            McLog.d(TAG, "Consumed purchase item json - ${list[0].jsonString}")
        } else {
            McLog.d(TAG, "Consumed purchase item Failure - ${vo!!.errorCode} ${vo.dump()}")
        }
    }

    companion object {
        private const val TAG = "SamsungPurchaseImpl"
    }

}
