package com.zenrivio.billingui.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** I6: an onboarded user whose trial has expired opens the app from a notification and gets the expired screen, whose renew leads to the plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SubscriptionExpiredTest {

    // The server of the test before may still hold the port for a moment after its stop.
    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun anExpiredSubscriptionShowsTheExpiredScreen() {
        val (activity, navController) = showTheExpiredScreen()

        // Renew leads through the purchase link to the plans: an expired user may buy more than one plan.
        activity.findViewById<View>(com.zenrivio.sdk.billingui.R.id.renew).performClick()
        idleWhile(30_000) { navController.currentDestination?.id != R.id.comparePlanFragment }
        assertEquals(R.id.comparePlanFragment, navController.currentDestination?.id)
    }
}

/** Starts the app for an onboarded user whose trial has expired, as a notification opens it, and waits for the expired screen. */
internal fun showTheExpiredScreen(): Pair<BaseActivity, NavController> {
    val app = RuntimeEnvironment.getApplication() as PPSApplication
    val initializer = app.mBackgroundInitializer
    listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
        .forEach { initializer.mLedgerManager.addState(it) }
    initializer.mAppStateManager.setOnBoardingStatus(true)
    initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialExpired.subStatusType,
        System.currentTimeMillis() - 24L * 3600 * 1000, false, false, "", "", "", ""))
    // Onboarding's first step loaded the bundled config (the backend's and the sign-in service's addresses).
    LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)
    // Onboarding's config sync stored the backend's app config, which names the plans the store sells.
    Utils.refreshAppConfig(initializer.mAppStateManager, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH, false)
    idleWhile(60_000) { !app.getSharedPreferences("product_settings", Context.MODE_PRIVATE)
        .contains(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION.configName) }

    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .putExtra("DeepLinkUri", NavigationUri.URI_DASHBOARD.toString())
    // The activity hands the intent to a background worker as it is created, and the splash's own step goes
    // on to the dashboard unless the expired screen has already replaced the splash (SplashFragment's
    // completeSplashFlow checks isAdded). A device's main thread handles the expired navigation as soon as it
    // is sent; Robolectric's runs only while the test idles it, so the test lets it run before the splash
    // resumes, then requires the expired screen to stay.
    val controller = Robolectric.buildActivity(BaseActivity::class.java, intent).create()
    val navController = controller.get().findNavController(R.id.nav_host_fragment)
    idleWhile(30_000) { navController.currentDestination?.id != R.id.childSubscriptionExpiredFragment }
    controller.start().postCreate(null).resume().visible()
    idleWhile(3_000) { true }
    assertEquals(R.id.childSubscriptionExpiredFragment, navController.currentDestination?.id)
    return controller.get() to navController
}

internal fun idleWhile(millis: Long, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    while (condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
