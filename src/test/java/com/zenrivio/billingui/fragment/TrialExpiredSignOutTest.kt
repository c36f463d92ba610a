package com.zenrivio.billingui.fragment

import android.view.View
import backend.BackendServer
import com.android.mcafee.activation.registration.signOutThroughTheBrowser
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I6: "Sign out" on the trial-expired screen (where the error support screen's Go Back leads) signs the app out too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class TrialExpiredSignOutTest {

    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun signingOutFromTheTrialExpiredScreenRelaunchesTheSplashOnTheEula() {
        val (activity, navController) = showTheExpiredScreen()
        navController.navigate(NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri())
        idleWhile(30_000) { activity.findViewById<View>(R.id.btn_sign_out) == null }
        signOutThroughTheBrowser(activity, navController) { activity.findViewById<View>(R.id.btn_sign_out).performClick() }
    }
}
