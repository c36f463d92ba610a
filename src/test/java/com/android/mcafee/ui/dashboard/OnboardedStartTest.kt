package com.android.mcafee.ui.dashboard

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** B1: an onboarded user starts the app and lands on the dashboard; the bottom navigation reaches services, settings and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class OnboardedStartTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anOnboardedUserLandsOnTheDashboard() {
        val initializer = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))

        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        val navController: NavController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()

        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
        assertTrue(activity.findViewById<RecyclerView>(R.id.dashboard_List).isShown)

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        for (destination in listOf(R.id.servicesFragment, R.id.settingsFragment, R.id.dashboardFragment)) {
            bottomNav.selectedItemId = destination
            waitFor { navController.currentDestination?.id == destination }
            assertEquals(destination, navController.currentDestination?.id)
        }
    }
}
