package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.android.mcafee.activation.registration.signOutThroughTheBrowser
import com.android.mcafee.app.PPSApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** I6: "Log out" on the expired screen signs out as My account's sign-out does: ledger and app state wiped, the splash relaunched on the EULA. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SubscriptionExpiredSignOutTest {

    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loggingOutFromTheExpiredScreenRelaunchesTheSplashOnTheEula() {
        val (activity, navController) = showTheExpiredScreen()
        signOutThroughTheBrowser(activity, navController) {
            activity.findViewById<View>(com.zenrivio.sdk.billingui.R.id.logoutBtn).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }
}
