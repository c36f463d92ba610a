package com.android.mcafee.activation

import android.os.Bundle
import com.android.mcafee.activation.registration.signOutThroughTheBrowser
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.MyAccountFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A14: signing out from My account signs out of the sign-in service, wipes the ledger and the app state and relaunches the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SignOutTest : OnboardedAppTest() {

    @Test
    fun signingOutFromMyAccountRelaunchesTheSplashOnTheEula() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        payingUser()
        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        viewOf<MyAccountFragment>(activity)
        signOutThroughTheBrowser(activity, navController) {
            // The delete-account confirmation's answer to My account: sign the user out.
            navController.currentBackStackEntry!!.savedStateHandle["delete_account_logout"] =
                Bundle().apply { putBoolean("delete_account_logout_bundle", true) }
        }
        assertFalse(app.mBackgroundInitializer.mLedgerManager.isStatePresent("post_registration_setup_completed"))
    }
}

/** A14: the start's device sync, answered DEACTIVATED for this device (as the account's admin set it), signs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class DeactivatedDeviceSignOutTest : OnboardedAppTest() {
    @Test
    fun aDeviceTheBackendDeactivatedIsSignedOutByTheDeviceSync() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val state = app.mBackgroundInitializer.mAppStateManager
        server.collection("device_sync")[state.cspClientId] = JSONObject().put("device_status", "DEACTIVATED")
        val (_, navController) = startOnboarded(landOn = R.id.eulaFragment)
        assertEquals(R.id.eulaFragment, navController.currentDestination?.id)
        assertFalse(app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
        assertFalse(state.onBoardingStatus)
    }
}
