package com.zenrivio.billingui.utils

import android.content.Context
import com.zenrivio.sdk.billing.models.ProductDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BillingUIUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun trialText(authenticated: Boolean, trialUser: Boolean, product: ProductDetail) =
        BillingUIUtils.getFreeTrialPriceDetails(authenticated, trialUser, context, product, true, false)

    @Test
    fun trialTextIsGivenOnlyToUsersWhoMayStillStartATrial() {
        val weekTrial = ProductDetail("basic_monthly", "subs", price = "$4.99", freeTrialPeriod = "P7D")
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }

        assertEquals("", trialText(authenticated = true, trialUser = false, product = weekTrial))
        assertEquals(
            "Free until ${SimpleDateFormat("MMMM dd, yyyy").format(end.time)}, then $4.99/month",
            trialText(authenticated = false, trialUser = false, product = weekTrial)
        )
        // An unknown period unit or a missing price gives no trial text.
        assertEquals("", trialText(false, true, weekTrial.copy(freeTrialPeriod = "P7X")))
        assertEquals("", trialText(false, true, weekTrial.copy(price = null)))
    }

    @Test
    fun introductoryPricesCountExceptInRupeesOnThePlayStore() {
        val intro = ProductDetail("basic_monthly", "subs", priceCurrencyCode = "INR", introductoryPrice = "₹99")

        assertFalse(BillingUIUtils.isPriceIntroductory(intro))
        assertTrue(BillingUIUtils.isPriceIntroductory(intro.copy(priceCurrencyCode = "USD")))
        assertTrue(BillingUIUtils.isPriceIntroductory(intro.copy(productFor = "SAMSUNG")))
        assertFalse(BillingUIUtils.isPriceIntroductory(intro.copy(introductoryPrice = "")))
    }
}
