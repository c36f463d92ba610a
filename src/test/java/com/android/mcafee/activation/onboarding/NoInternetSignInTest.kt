package com.android.mcafee.activation.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.android.mcafee.activation.registration.BrowserSignIn
import com.android.mcafee.activation.registration.waitUntil
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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

    @Test
    fun signingInOfflineOpensTheNoInternetScreenWhoseTryAgainGoesOnOnceOnline() {
        val start = BrowserSignIn(server)
        val welcome = start.startToTheWelcome()
        val activity = start.activity
        val navController = start.navController

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.allNetworks.associateWith { connectivity.getNetworkCapabilities(it) }
        online.keys.forEach { shadowOf(connectivity).setNetworkCapabilities(it, ShadowNetworkCapabilities.newInstance()) }
        welcome.onSignInClick()
        waitUntil { navController.currentDestination?.id == R.id.noInternetFragment }
        assertEquals(R.id.noInternetFragment, navController.currentDestination?.id)
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.noInternetFragment, navController.currentDestination?.id)

        online.forEach { (network, capabilities) -> capabilities?.let { shadowOf(connectivity).setNetworkCapabilities(network, it) } }
        val shown = mutableListOf<Int>()
        navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        waitUntil { server.received.any { it.path == "/identity/v1/auth_strategy" } }
        assertTrue(R.id.northStarOnBoardingCreateAccountAuth0 in shown)
        assertTrue(server.received.any { it.path == "/identity/v1/auth_strategy" })
    }
}
