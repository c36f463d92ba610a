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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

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
        waitUntil(done)
    }

    fun shownFragment() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Starts the app and signs in with [email]; [beforeRedirect] runs just before the browser hands back. */
    fun signIn(email: String, beforeRedirect: () -> Unit = {}) {
        registerTestBrowser()
        startToTheWelcome().onSignInClick()

        // A7: the sign-in screen opens the tenant's login page.
        val back = signInInBrowser(server, email)
        beforeRedirect()
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, back)))
    }

    /** Starts the app from the launcher, accepts the EULA and skips the tour: the welcome's sign-in screen. */
    fun startToTheWelcome(): OnBoardingWelcomeSignInFragment {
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
        return shownFragment() as OnBoardingWelcomeSignInFragment
    }
}

/**
 * Lets the main looper run until [done] holds or 60 s are up, and answers whether it held. The app's clock moves with
 * the test's, so the app's own waits run out (the set-up waits 3 s before it routes on; the token wait).
 */
internal fun waitUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 60_000
    while (!done()) {
        if (System.currentTimeMillis() >= deadline) return false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    return true
}

/** A browser on the device, for the sign-in service's login and logout pages that the app opens. */
internal fun registerTestBrowser() {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
        ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "test.browser"; name = "test.browser.Browser"
                applicationInfo = ApplicationInfo().apply { packageName = "test.browser" }
            }
        })
}

/** Waits for the sign-in service's page (login or logout) that the app opens in the browser, and answers its address. */
internal fun waitForAuthenticationPage(): Uri {
    val app = RuntimeEnvironment.getApplication()
    var page: Intent? = null
    assertTrue(waitUntil {
        page = page ?: generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }
        page != null
    })
    @Suppress("DEPRECATION")
    return page!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
}

/**
 * The browser: opens the tenant's login page (on [server]'s TLS side) that the app opens, where the user signs in with
 * the e-mail; answers the redirect's location.
 */
internal fun signInInBrowser(server: BackendServer, email: String): Uri {
    val authorizeUri = waitForAuthenticationPage()
    assertEquals(server.tlsBaseUrl() + "/authorize", authorizeUri.buildUpon().clearQuery().build().toString())
    val connection = URL(authorizeUri.buildUpon().appendQueryParameter("login_hint", email).build().toString())
        .openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    assertEquals(302, connection.responseCode)
    return Uri.parse(connection.getHeaderField("Location"))
}

/** Taps sign-out with a browser present, returns from the sign-in service's logout page, and requires the app signed out on the EULA. */
internal fun signOutThroughTheBrowser(activity: BaseActivity, navController: NavController, tap: () -> Unit) {
    val app = RuntimeEnvironment.getApplication() as PPSApplication
    registerTestBrowser()
    tap()

    // The browser: the sign-in service's logout page sends the user back to the app.
    val logoutUri = waitForAuthenticationPage()
    assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(logoutUri.getQueryParameter("returnTo")))))
    waitUntil { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }

    assertEquals(R.id.eulaFragment, navController.currentDestination?.id)
    assertFalse(app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
    // The app's own state is wiped too: the onboarding the start had recorded is forgotten.
    assertFalse(app.mBackgroundInitializer.mAppStateManager.onBoardingStatus)
}
