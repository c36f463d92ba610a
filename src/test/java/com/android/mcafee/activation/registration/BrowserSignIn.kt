package com.android.mcafee.activation.registration

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.WebAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * A new install's way to the sign-in, as a user takes it: the EULA accepted, the tour skipped, the welcome's sign-in,
 * and the tenant's login page in the browser (the test acts as the browser and the user, on the backend stand-in's
 * TLS side), whose redirect comes back to the app.
 */
internal class BrowserSignIn(private val server: BackendServer) {
    val app = RuntimeEnvironment.getApplication() as PPSApplication
    lateinit var activity: BaseActivity
    lateinit var navController: NavController

    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The app's clock moves with the test's: the set-up waits 3 s before it routes on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun shownFragment() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The browser: opens the login page, where the user signs in with the e-mail; answers the redirect's location. */
    private fun signInInBrowser(authorizeUri: Uri, email: String): Uri {
        val connection = URL(authorizeUri.buildUpon().appendQueryParameter("login_hint", email).build().toString())
            .openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    /** Starts the app and signs in with [email]; [beforeRedirect] runs just before the browser hands back. */
    fun signIn(email: String, beforeRedirect: () -> Unit = {}) {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = "test.browser"; name = "test.browser.Browser"
                    applicationInfo = ApplicationInfo().apply { packageName = "test.browser" }
                }
            })
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        activity = controller.get()
        navController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()
        waitFor { activity.findViewById<View>(R.id.tvSkip) != null }
        activity.findViewById<View>(R.id.tvSkip).performClick()
        waitFor { shownFragment() is OnBoardingWelcomeSignInFragment }
        (shownFragment() as OnBoardingWelcomeSignInFragment).onSignInClick()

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
        val back = signInInBrowser(authorizeUri, email)
        beforeRedirect()
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, back)))
    }
}
