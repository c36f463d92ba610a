package com.android.mcafee.activation.registration

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.WebAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * A7 and A9 on a new install: after the EULA and the welcome, sign-in opens the tenant's login page in the browser
 * (the test acts as the browser and the user, on the backend stand-in's TLS side), the redirect back signs the
 * user in, the post-registration set-up leads on to the onboarding scan, and putting the scan off lands on the
 * dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SignInTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    private val app = RuntimeEnvironment.getApplication() as PPSApplication

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The app's clock moves with the test's: the set-up waits 3 s before it routes on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun BaseActivity.shownFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The browser: opens the login page, where the user signs in with the e-mail; answers the redirect's location. */
    private fun signInInBrowser(authorizeUri: Uri, email: String): Uri {
        val connection = URL(authorizeUri.buildUpon().appendQueryParameter("login_hint", email).build().toString())
            .openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun signingInThroughTheBrowserLeadsThroughThePostRegistrationSetUpAndTheOnboardingScanToTheDashboard() {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = "test.browser"; name = "test.browser.Browser"
                    applicationInfo = ApplicationInfo().apply { packageName = "test.browser" }
                }
            })
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()
        waitFor { activity.findViewById<View>(R.id.tvSkip) != null }
        activity.findViewById<View>(R.id.tvSkip).performClick()
        waitFor { activity.shownFragment() is OnBoardingWelcomeSignInFragment }
        (activity.shownFragment() as OnBoardingWelcomeSignInFragment).onSignInClick()

        // A7: the sign-in screen opens the tenant's login page.
        var login: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }?.let { login = it }
            login != null
        }
        assertNotNull(login)
        @Suppress("DEPRECATION")
        val authorizeUri = login!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        assertEquals(server.tlsBaseUrl() + "/authorize", authorizeUri.buildUpon().clearQuery().build().toString())
        val back = signInInBrowser(authorizeUri, "user@example.com")
        val shown = mutableListOf<Int>()
        navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, back)))

        // A9: the post-registration set-up signs the user in and, the first scan not done yet, leads on to the
        // onboarding scan.
        waitFor { navController.currentDestination?.id == R.id.vsmOnBoardingLandingFragment }
        assertTrue(R.id.postRegistrationSetUpFragment in shown)
        assertEquals(R.id.vsmOnBoardingLandingFragment, navController.currentDestination?.id)
        assertTrue(app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
        assertEquals("user@example.com", server.store["auth0_users"]?.keys?.single())

        // The onboarding scan put off by its own button: "scan later", confirmed, goes home to the dashboard.
        activity.findViewById<View>(com.zenrivio.vsm.ui.R.id.tvScanLater).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
    }
}
