package com.android.mcafee.activation.registration

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventSyncEntitlement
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
import org.robolectric.shadows.ShadowDialog

/**
 * A7 and A9 on a new install: after the EULA and the welcome, sign-in opens the tenant's login page in the browser,
 * the redirect back signs the user in, the post-registration set-up leads on to the onboarding scan, and putting the
 * scan off lands on the dashboard, where the next launch lands again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SignInTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    @Test
    fun signingInThroughTheBrowserLeadsThroughThePostRegistrationSetUpAndTheOnboardingScanToTheDashboard() {
        val user = BrowserSignIn(server)
        val shown = mutableListOf<Int>()
        user.signIn("user@example.com") {
            user.navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        }
        val navController = user.navController

        // A9: the post-registration set-up signs the user in and, the first scan not done yet, leads on to the
        // onboarding scan.
        user.waitFor { navController.currentDestination?.id == R.id.vsmOnBoardingLandingFragment }
        assertTrue(R.id.postRegistrationSetUpFragment in shown)
        assertEquals(R.id.vsmOnBoardingLandingFragment, navController.currentDestination?.id)
        assertTrue(user.app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
        assertEquals("user@example.com", server.store["auth0_users"]?.keys?.single())
        // The signed-in address is the account's e-mail the app's later calls (user validation, OTP, invitations) send.
        assertEquals("user@example.com", user.app.mBackgroundInitializer.mAppStateManager.email)
        // J5: signed in, the app's calls carry the access token of the sign-in, no longer the client-credential one.
        val state = user.app.mBackgroundInitializer.mAppStateManager
        val sent = server.received.size
        EventSyncEntitlement(APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        user.waitFor { server.received.drop(sent).any { it.path == "/entitlements/v1/features" } }
        assertTrue(state.accessToken in server.collection("auth0_tokens").keys)
        assertEquals("Bearer ${state.accessToken}", server.received.drop(sent).first { it.path == "/entitlements/v1/features" }.authorization)

        // The onboarding scan put off by its own button: "scan later", confirmed, goes home to the dashboard.
        user.activity.findViewById<View>(com.zenrivio.vsm.ui.R.id.tvScanLater).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        user.waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)

        // B1: the dashboard marks the onboarding done, so the next launch lands on the dashboard again.
        user.activity.finish()
        val again = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get().findNavController(R.id.nav_host_fragment)
        user.waitFor { again.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, again.currentDestination?.id)
    }
}
