package com.zenrivio.billingui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.app.UserAttributeTokenSuccessAction
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureEnabler
import com.android.mcafee.features.Flow
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import org.json.JSONObject
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** I2, I5, I8 through the running app: its launcher activity, navigation graph, events and Dagger graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class BillingJobsTest {

    // The server of the test before may still hold the port for a moment after its stop.
    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun startTheApp(): Pair<FragmentActivity, NavController> {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        return activity to activity.findNavController(R.id.nav_host_fragment)
    }

    /** I2: the plan details link opens the plan details screen with its upgrade button. */
    @Test
    fun thePlanDetailsLinkOpensThePlanDetailsScreen() {
        val (activity, navController) = startTheApp()
        navController.navigate(NavigationUri.URI_PLAN_DETAILS.getUri())
        idleUntil { navController.currentDestination?.id == R.id.subscriptionDetailFragment }
        assertEquals(R.id.subscriptionDetailFragment, navController.currentDestination?.id)
        idleUntil { activity.findViewById<View>(R.id.btn_upgrade) != null }
        assertTrue(activity.findViewById<View>(R.id.btn_upgrade) != null)
    }

    /** I8: a signed-out user gets the features of the stored plan definition, and only those. */
    @Test
    fun aSignedOutUserGetsTheStoredPlansFeatures() {
        startTheApp()
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val featureManager = UserAttributeTokenSuccessAction(app, GetActivePurchaseEvent("subs", MutableLiveData()))
            .also { app.getAppComponents().inject(it) }.featureManager
        val plan = """{"clientCode":"basic","name":"Basic","category":"consumer","type":"paid","arAllowed":false,
            "products":[{"clientCode":"secure_vpn","sku":"vpn","restrictions":[{"name":"ASSET_LIMIT","value":"-1"}]}]}"""

        assertTrue(featureManager.updateFeaturesDefinition(plan, Flow.ANONYMOUS))
        assertFalse(LedgerManager(app).isStatePresent("user_authenticated"))
        assertTrue(featureManager.isFeatureVisible(Feature.SECURE_VPN))
        assertTrue(featureManager.isFeatureEnabled(Feature.SECURE_VPN).first)
        assertEquals("-1", featureManager.getLimit(Feature.SECURE_VPN))
        assertFalse(featureManager.isFeatureVisible(Feature.SAFE_WIFI))
        assertEquals(listOf(FeatureEnabler.SUBSCRIPTION), featureManager.isFeatureEnabled(Feature.SAFE_WIFI).second)
    }

    /** I5: after a purchase the celebration screen refreshes the token, the subscription and the features, then goes home. */
    @Test
    fun theCelebrationRefreshesThePurchaseAndGoesHome() {
        val initializer = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        // The client-credential token onboarding fetched.
        initializer.mAppStateManager.setClientCredentialToken(
            AppStateManager.ClientCredentialTokenProperties(System.currentTimeMillis(), "cc-0", 3600, "Bearer"))
        // The backend took the purchase: the user's subscription is paid.
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("packageClientCode", PAID_PLAN).put("planClientCode", PAID_PLAN)
        // Onboarding's first step loaded the bundled config (the backend's addresses).
        LoadStaticConfigChain().also { (RuntimeEnvironment.getApplication() as PPSApplication).getAppBusinessComponent().inject(it) }
            .mConfigManager.loadConfig(false)
        val (_, navController) = startTheApp()
        idleUntil { navController.currentDestination?.id == R.id.dashboardFragment }
        navController.navigate(NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri("dashboard"))
        idleUntil { navController.currentDestination?.id == R.id.protectionPlanComparisonFragment }
        val shown = mutableListOf<Int>()
        navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        val before = server.received.size

        // The store answered paid and the backend took the submission: the comparison screen's own action.
        navController.navigate(R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
            Bundle().apply { putBoolean("is_restore_purchase", false); putString("trigger", "dashboard") })
        idleUntil { R.id.dashboardFragment in shown }
        assertEquals(listOf(R.id.protectionPlanComparisonFragment, R.id.northStarPurchaseCelebrationFragment,
            R.id.dashboardFragment), shown)
        val paths = server.received.drop(before).map { it.path }
        assertTrue(paths.containsAll(listOf("/oauth/v1/token", "/subscriptions/v1/subscription", "/entitlements/v1/features")))
        assertTrue(initializer.mSubscription.isSubscriptionActive())
    }

    private companion object { const val PAID_PLAN = "537_1YEAR_PERPETUAL_BASE_PAID_AR" }
}
