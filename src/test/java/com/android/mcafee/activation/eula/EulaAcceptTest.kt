package com.android.mcafee.activation.eula

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A2: accepting the EULA on a new install lets the onboarding chains finish and moves on to the next screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class EulaAcceptTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun acceptingTheEulaMovesToTheNextOnboardingScreen() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        val navController: NavController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()

        waitFor(30) { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }
        assertEquals(R.id.eulaFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.btn_eula_accept).performClick()
        waitFor(30) { navController.currentDestination?.id != R.id.eulaFragment }
        // The chains registered the device with the backend, then the next screen is the onboarding education.
        assertEquals(1, server.collection("devices").size)
        assertEquals(R.id.onBoardingFlowFragment, navController.currentDestination?.id)
    }
}
