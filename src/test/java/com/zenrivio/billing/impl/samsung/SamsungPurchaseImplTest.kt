package com.zenrivio.billing.impl.samsung

import android.app.Activity
import com.zenrivio.billing.impl.PurchaseServiceImpl
import com.zenrivio.sdk.billing.listener.PurchaseListener
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billing.models.request.PurchaseRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SamsungPurchaseImplTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val answers = mutableListOf<Pair<Int, List<Purchase>?>>()
    private val listener = object : PurchaseListener {
        override fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?) {
            answers.add(responseCode to purchase)
        }
    }

    @Test
    fun purchaseThroughTheUnpaidStoreEndsWithAnErrorAndNoPurchase() {
        SamsungPurchaseImpl().startPurchase(activity, PurchaseRequest("subs", "basic_monthly"), listener)

        assertEquals(1, answers.size)
        assertNotEquals(0, answers[0].first)
        assertTrue(answers[0].second.isNullOrEmpty())
    }

    @Test
    fun upgradeWithoutAnOwnedSubscriptionGoesOnAsANewPurchase() {
        PurchaseServiceImpl(SamsungPurchaseImpl())
            .upgradeSubscription(activity, PurchaseRequest("subs", "advanced_yearly"), listener)

        assertEquals(1, answers.size)
        assertNotEquals(0, answers[0].first)
        assertTrue(answers[0].second.isNullOrEmpty())
    }
}
