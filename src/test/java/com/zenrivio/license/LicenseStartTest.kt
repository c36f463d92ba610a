package com.zenrivio.license

import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.zenrivio.android.framework.Framework
import com.zenrivio.sdk.wp.ProtectedChildDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** O2 from the start: the SDK licence manager the web filter's start brings up answers from the stored subscription; an expired plan enables nothing. */
class LicenseStartTest : ProtectedChildDevice() {
    private fun store(expiry: Long) = Subscription(AppStateManager.getInstance(app))
        .setSubscriptionData(SubscriptionData("PaidActive", expiry, false, false, null, null, null, null))

    @Test
    fun featuresFollowTheStoredSubscription() {
        // The child's paid plan, as the sign-in's subscription sync stored it.
        store(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        startProtected()
        val licence = Framework.getInstance(app).getService("mfe.mls") as LicenseManager
        assertFalse(licence.isActivationRequired("wp"))
        assertTrue(licence.isFeatureEnabled("wp"))
        assertTrue(licence.isFeaturePremium("wp"))
        assertFalse(licence.isLicenseTypeNotPremium())

        store(System.currentTimeMillis() - 1000L)
        assertFalse(licence.isFeatureEnabled("wp"))
        assertEquals(LicenseService.SUBSCRIPTION_PAID, licence.getPreviousSubscriptionType())
        assertTrue(licence.isLicenseTypeNotPremium())
    }
}
