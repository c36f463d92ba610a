package com.android.mcafee.activation.onboarding

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A13 on a new install: offline, the welcome's sign-in opens the no-internet screen instead of asking the backend;
 * its Try again waits for the network, then returns to the sign-in screen, which goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class NoInternetSignInTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signingInOfflineOpensTheNoInternetScreenWhoseTryAgainGoesOnOnceOnline() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        val shownFragment = {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        }
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()
        waitFor { activity.findViewById<View>(R.id.tvSkip) != null }
        activity.findViewById<View>(R.id.tvSkip).performClick()
        waitFor { shownFragment() is OnBoardingWelcomeSignInFragment }

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.allNetworks.associateWith { connectivity.getNetworkCapabilities(it) }
        online.keys.forEach { shadowOf(connectivity).setNetworkCapabilities(it, ShadowNetworkCapabilities.newInstance()) }
        (shownFragment() as OnBoardingWelcomeSignInFragment).onSignInClick()
        waitFor { navController.currentDestination?.id == R.id.noInternetFragment }
        assertEquals(R.id.noInternetFragment, navController.currentDestination?.id)
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.noInternetFragment, navController.currentDestination?.id)

        online.forEach { (network, capabilities) -> capabilities?.let { shadowOf(connectivity).setNetworkCapabilities(network, it) } }
        val shown = mutableListOf<Int>()
        navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        waitFor { server.received.any { it.path == "/identity/v1/auth_strategy" } }
        assertTrue(R.id.northStarOnBoardingCreateAccountAuth0 in shown)
        assertTrue(server.received.any { it.path == "/identity/v1/auth_strategy" })
    }
}
