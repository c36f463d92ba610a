package com.android.mcafee.activation.onboarding

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A4 and A6 from the app's start on a new install: after the EULA, the quick tour, then the welcome, then sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class OnboardingScreensTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    private val ledger = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer.mLedgerManager

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun start(): Pair<BaseActivity, NavController> {
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val navController = controller.get().findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        return controller.get() to navController
    }

    private fun BaseActivity.shownFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun theQuickTourLeadsToTheWelcomeWhoseSignInOpensTheSignInScreen() {
        val (activity, navController) = start()
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()

        // A4: the quick tour, skipped.
        waitFor { navController.currentDestination?.id == R.id.onBoardingFlowFragment && (activity.findViewById<View>(R.id.tvSkip)?.width ?: 0) > 0 }
        assertEquals(R.id.onBoardingFlowFragment, navController.currentDestination?.id)
        // Skip, tapped where it shows on the tour's first page.
        val skip = activity.findViewById<View>(R.id.tvSkip)
        val at = IntArray(2).also { skip.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + skip.width / 2f, at[1] + skip.height / 2f, 0))
        }

        // A6: the welcome; its sign-in opens the sign-in screen.
        waitFor { activity.shownFragment() is OnBoardingWelcomeSignInFragment }
        assertEquals(R.id.onBoardingWelcomeSignInFragment, navController.currentDestination?.id)
        assertTrue(ledger.isStatePresent("welcome_screens_viewed"))
        // The welcome's Compose button calls this.
        val shown = mutableListOf<Int>()
        navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        (activity.shownFragment() as OnBoardingWelcomeSignInFragment).onSignInClick()

        // The sign-in screen opens and asks the backend how this user signs in.
        waitFor { server.received.any { it.path == "/identity/v1/auth_strategy" } }
        assertTrue(R.id.northStarOnBoardingCreateAccountAuth0 in shown)
        assertTrue(server.received.any { it.method == "POST" && it.path == "/identity/v1/auth_strategy" })
    }
}
