package com.android.mcafee.activation

import android.content.Intent
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.registration.BiometricSetUpFragment
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A10, A11: the activation screens an onboarded user reaches in the app's navigation graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ActivationScreensTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    private val initializer = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** An onboarded user's app, started and on the dashboard. */
    private fun startOnTheDashboard(): Pair<BaseActivity, NavController> {
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val navController = controller.get().findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
        return controller.get() to navController
    }

    /** Nothing in the app opens these screens yet: the test goes into the activation graph, then to the screen. */
    private fun openInTheActivationGraph(navController: NavController, destination: Int) {
        navController.navigate(R.id.activation_nav_graph)
        navController.navigate(destination)
        waitFor { navController.currentDestination?.id == destination }
    }

    private fun BaseActivity.shownFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun theAccountCreatedScreensNextGoesHome() {
        val (activity, navController) = startOnTheDashboard()
        openInTheActivationGraph(navController, R.id.onBoardingAccountCreatedFragment)
        waitFor { activity.findViewById<android.view.View>(R.id.btn_account_created_next) != null }

        activity.findViewById<android.view.View>(R.id.btn_account_created_next).performClick()
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
    }

    @Test
    fun aBiometricSetUpEnablesTheBiometricLoginAndGoesBack() {
        val (activity, navController) = startOnTheDashboard()
        navController.navigate(NavigationUri.URI_BIOMETRIC_SETUP_FRAGMENT.uri)
        waitFor { activity.shownFragment() is BiometricSetUpFragment }
        assertEquals(R.id.biometricSetUpFragment, navController.currentDestination?.id)

        // The device's sensor answers through the prompt's callback.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        (activity.shownFragment() as BiometricSetUpFragment).onBiometricAuthenticateSuccess(result)
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }

        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
        assertTrue(initializer.mAppStateManager.isBiometricEnabled())
        assertTrue(initializer.mAppStateManager.isBiometricSetupDone())
    }
}
