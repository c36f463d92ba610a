package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.WebAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** Taps sign-out with a browser present, returns from the sign-in service's logout page, and requires the app signed out on the EULA. */
internal fun signOutThroughTheBrowser(activity: BaseActivity, navController: NavController, tap: () -> Unit) {
    val app = RuntimeEnvironment.getApplication() as PPSApplication
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
        ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "test.browser"; name = "test.browser.Browser"
                applicationInfo = ApplicationInfo().apply { packageName = "test.browser" }
            }
        })
    tap()

    // The browser: the sign-in service's logout page sends the user back to the app.
    var logout: Intent? = null
    idleWhile(30_000) {
        generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }?.let { logout = it }
        logout == null
    }
    @Suppress("DEPRECATION")
    val logoutUri = logout!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
    assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(logoutUri.getQueryParameter("returnTo")))))
    idleWhile(30_000) { activity.findViewById<View>(R.id.eula_view)?.visibility != View.VISIBLE }

    assertEquals(R.id.eulaFragment, navController.currentDestination?.id)
    val ledger = app.mBackgroundInitializer.mLedgerManager
    assertFalse(ledger.isStatePresent("user_authenticated"))
    assertFalse(app.mBackgroundInitializer.mAppStateManager.onBoardingStatus)
}
