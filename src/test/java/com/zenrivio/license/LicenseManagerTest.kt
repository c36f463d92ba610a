package com.zenrivio.license

import android.app.Application
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.zenrivio.android.framework.Framework
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** O2: the SDK licence manager answers from the stored subscription; an expired plan enables nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseManagerTest {
    private fun store(status: String, expiry: Long) {
        val app = RuntimeEnvironment.getApplication()
        Subscription(AppStateManager.getInstance(app))
            .setSubscriptionData(SubscriptionData(status, expiry, false, false, null, null, null, null))
    }

    @Test
    fun featuresFollowTheStoredSubscription() {
        val licence = Framework.getInstance(RuntimeEnvironment.getApplication()).getService("mfe.mls") as LicenseManager
        assertTrue(licence.isActivationRequired("wp"))
        assertFalse(licence.isFeatureEnabled("wp"))

        store("PaidActive", System.currentTimeMillis() + 86_400_000L)
        assertTrue(licence.isFeatureEnabled("wp"))
        assertTrue(licence.isFeaturePremium("wp"))
        assertFalse(licence.isLicenseTypeNotPremium())

        store("PaidActive", System.currentTimeMillis() - 1000L)
        assertFalse(licence.isFeatureEnabled("wp"))
        assertEquals(LicenseService.SUBSCRIPTION_PAID, licence.getPreviousSubscriptionType())
        assertTrue(licence.isLicenseTypeNotPremium())
    }
}
