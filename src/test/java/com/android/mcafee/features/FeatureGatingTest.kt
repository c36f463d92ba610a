package com.android.mcafee.features

import android.app.Application
import com.android.mcafee.catalog.CatalogPlanDeltaBuilder
import com.android.mcafee.features.featuremanager.BaseFeatureManagerImpl
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureGatingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val appState = AppStateManager(app)
    private val ledger = LedgerManager(app)
    private val subscription = Subscription(appState)

    /** A plan with VPN for paid users only, Wi-Fi for all, scam protection switched off. */
    private inner class PlanFeatures : BaseFeatureManagerImpl(appState, ledger,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInfoProvider::class.java)) { _, _, _ -> null } as UserInfoProvider,
        ProductSettings(app), subscription, CatalogPlanDeltaBuilder()) {
        init {
            setFeatureMap(getFeatureMap(listOf(
                FeatureDetails(Feature.SECURE_VPN, "secure_vpn", "").apply {
                    status = "enabled"; supported_sub_status = listOf("PaidActive"); requires_authentication = true
                },
                FeatureDetails(Feature.SAFE_WIFI, "safe_wifi", "").apply { status = "enabled" },
                FeatureDetails(Feature.SCAM_PROTECTION, "scam_protection", "").apply { status = "disabled" })))
        }
        override fun getLogTag() = "test"
        override fun refreshFeatureManager(key: String) = Unit
        override fun requiresActivation(feature: Feature) =
            getFeatureDetails(feature)?.requires_authentication == true && !ledger.isStatePresent("user_authenticated")
        override fun updateFeaturesDefinition(fdJson: String) = true
        override fun saveFeatureDefinition(fdJson: String) = Unit
    }

    private fun manager() = FeatureManager(mapOf(Flow.ANONYMOUS to PlanFeatures()), ledger)

    private fun subscribe(status: String) =
        subscription.setSubscriptionData(SubscriptionData(status, System.currentTimeMillis() + 86_400_000L * 10, true, false, "", "", "", ""))

    @Test
    fun featureFollowsTheSubscription() {
        subscribe("TrialActive")
        assertFalse(manager().isFeatureEnabled(Feature.SECURE_VPN).first)
        assertEquals(listOf(FeatureEnabler.SUBSCRIPTION), manager().isFeatureEnabled(Feature.SECURE_VPN).second)
        subscribe("PaidActive")
        assertTrue(manager().isFeatureEnabled(Feature.SECURE_VPN).first)
        assertTrue(subscription.isSubscriptionActive())
        assertEquals(9, subscription.getSubscriptionData()!!.daysToExpiry)
    }

    @Test
    fun activationDisabledAndUnknownFeaturesAreGated() {
        subscribe("PaidActive")
        assertEquals(listOf(FeatureEnabler.AUTHENTICATION), manager().isFeatureEnabledExt(Feature.SECURE_VPN).second)
        ledger.addState("user_authenticated")
        assertTrue(manager().isFeatureEnabledExt(Feature.SECURE_VPN).first)
        assertEquals(listOf(FeatureEnabler.IS_ENABLED), manager().isFeatureEnabledExt(Feature.SCAM_PROTECTION).second)
        assertFalse(manager().isFeatureVisible(Feature.VSO))
        assertEquals(listOf(FeatureEnabler.SUBSCRIPTION), manager().isFeatureEnabledExt(Feature.VSO).second)
        assertTrue(manager().isFeatureEnabledExt(Feature.APP_DEFAULT).first)
    }

    @Test
    fun expiredSubscriptionIsNotActive() {
        subscription.setSubscriptionData(SubscriptionData("PaidActive", System.currentTimeMillis() - 1000, false, false, "", "", "", ""))
        assertTrue(subscription.isSubscriptionExpired())
        assertFalse(subscription.isSubscriptionActive())
        subscribe("Free")
        assertTrue(subscription.isSubscriptionFree())
    }
}
