package com.zenrivio.billing.impl

import android.app.Activity
import android.content.Context
import com.zenrivio.billing.factory.IPayment
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Purchase versus upgrade: the store call a plan change becomes, by what the user already holds. */
@RunWith(RobolectricTestRunner::class)
class PurchaseOrUpgradeTest {

    /** A store that owns [owned] and records which call each request became. */
    private class Store(private val owned: List<Purchase>) : IPayment {
        val calls = ArrayList<Pair<String, PurchaseRequest>>()
        override fun startPurchase(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener) {
            calls.add("purchase" to purchaseRequest)
        }
        override fun upgradeSubscription(activity: Activity, purchaseRequest: PurchaseRequest, purchaseListener: PurchaseListener) {
            calls.add("upgrade" to purchaseRequest)
        }
        override fun getActivePurchases(context: Context, type: String, purchaseListener: PurchaseListener) =
            purchaseListener.onPurchaseResponse(0, owned)
        override fun queryPurchases(context: Context, type: String, purchaseListener: PurchaseListener) = Unit
        override fun cleanInActivePurchases(context: Context, type: String) = Unit
        override fun clear() = Unit
        override fun acknowledgePurchase(context: Context, purchaseToken: String, isAcknowledged: Boolean, purchaseListener: PurchaseListener?) = Unit
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val listener = object : PurchaseListener {
        override fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?) = Unit
    }

    private fun change(store: Store, request: PurchaseRequest): List<Pair<String, PurchaseRequest>> {
        PurchaseServiceImpl(store).upgradeSubscription(activity, request, listener)
        return store.calls
    }

    private fun owned(sku: String?, token: String) = Purchase("order", "pkg", true, 0L, 1, null, token, "{}", true, sku)

    @Test
    fun aPlanChangeIsAnUpgradeOnlyOfAnOwnedSubscription() {
        val request = PurchaseRequest("subs", "advanced_yearly")
        // Nothing owned (or owned without a product): a new purchase.
        assertEquals(listOf("purchase" to request), change(Store(emptyList()), request))
        assertEquals(listOf("purchase" to request), change(Store(listOf(owned(null, "t0"))), request))
        // An owned subscription is replaced by the new one.
        assertEquals(listOf("upgrade" to request.copy(oldProductId = "basic_monthly", oldPurchaseToken = "t1")),
            change(Store(listOf(owned(null, "t0"), owned("basic_monthly", "t1"))), request))
        // A named old product goes to the store as it is, without a look-up.
        val named = request.copy(oldProductId = "basic_yearly", oldPurchaseToken = "t2")
        assertEquals(listOf("upgrade" to named), change(Store(listOf(owned("basic_monthly", "t1"))), named))
    }
}
