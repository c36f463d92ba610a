package com.android.mcafee.activation

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.MyAccountFragment
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.WebAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A14: signing out from My account signs out of the sign-in service, wipes the ledger and the app state and relaunches the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SignOutTest : OnboardedAppTest() {

    @Test
    fun signingOutFromMyAccountRelaunchesTheSplashOnTheEula() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = "test.browser"; name = "test.browser.Browser"
                    applicationInfo = ApplicationInfo().apply { packageName = "test.browser" }
                }
            })
        payingUser()
        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        viewOf<MyAccountFragment>(activity)
        // The delete-account confirmation's answer to My account: sign the user out.
        navController.currentBackStackEntry!!.savedStateHandle["delete_account_logout"] =
            Bundle().apply { putBoolean("delete_account_logout_bundle", true) }

        // The browser: the sign-in service's logout page sends the user back to the app.
        var logout: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }?.let { logout = it }
            logout != null
        }
        @Suppress("DEPRECATION")
        val logoutUri = logout!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(logoutUri.getQueryParameter("returnTo")))))
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }

        assertEquals(R.id.eulaFragment, navController.currentDestination?.id)
        val ledger = app.mBackgroundInitializer.mLedgerManager
        assertFalse(ledger.isStatePresent("user_authenticated"))
        assertFalse(ledger.isStatePresent("post_registration_setup_completed"))
        // The app's own state is wiped too: the onboarding the start had recorded is forgotten.
        assertFalse(app.mBackgroundInitializer.mAppStateManager.onBoardingStatus)
    }
}
