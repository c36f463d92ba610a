package com.android.mcafee.ui.dashboard

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.MyAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/** J1: the settings list opens My account, which shows the user's subscription as the subscription sync stored it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyAccountTest : OnboardedAppTest() {

    @Test
    fun myAccountShowsTheSubscription() {
        payingUser()
        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        val name = { activity.findViewById<TextView>(com.android.mcafee.usermanagement.R.id.tvSubscriptionTypeName)?.text?.toString() }
        waitFor { name().let { it != null && it != "-" } }
        assertEquals(R.id.myAccountFragment, navController.currentDestination?.id)
        assertNotEquals("-", name())
    }
}

/** J1 for a Free user: My account leads to the expired screen, and its own subscription sync, answered as it goes, redraws nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyAccountFreeUserTest : OnboardedAppTest() {
    @Test
    fun aFreeUsersMyAccountLeadsToTheExpiredScreen() {
        val (activity, navController) = startOnboarded()
        val subscription = (activity.application as PPSApplication).mBackgroundInitializer.mSubscription
        // The start's subscription sync has stored the Free subscription.
        waitFor { subscription.subStatus == "Free" }
        // The backend answers My account's own sync once My account has sent the user to the expired screen.
        val answer = CountDownLatch(1)
        server.route("GET", "/subscriptions/v1/subscription") {
            answer.await()
            BackendServer.Reply(200, server.collection("subscriptions")["current"].toString())
        }
        openSetting(activity, R.string.my_account)
        // The main thread runs one task at a time until the expired screen is chosen; My account is still there.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (navController.currentDestination?.id != R.id.childSubscriptionExpiredFragment && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        server.collection("subscriptions")["current"]!!.put("expiryTime", 1L)
        answer.countDown()
        while (subscription.subscriptionData?.expiryTime != 1L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // My account goes, then the sync's redraw comes: the expired screen stays.
        val settled = System.currentTimeMillis() + 3_000
        waitFor { System.currentTimeMillis() > settled }
        assertEquals(R.id.childSubscriptionExpiredFragment, navController.currentDestination?.id)
    }
}

/** I2: Upgrade syncs the subscription and, once the sync has answered, leads on from My account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyAccountUpgradeTest : OnboardedAppTest() {
    @Test
    fun upgradeLeadsOnOnceTheSubscriptionSyncAnswers() {
        payingUser()
        val (activity, navController) = startOnboarded()
        waitForAppConfig()
        openSetting(activity, R.string.my_account)
        val upgrade = viewOf<MyAccountFragment>(activity).findViewById<View>(com.android.mcafee.usermanagement.R.id.btnUpgrade)
        waitFor { upgrade.isShown }
        upgrade.performClick()
        // The purchase launch hands over to the plan comparison (more than one plan is an upgrade from this one).
        waitFor { navController.currentDestination?.id == R.id.comparePlanFragment }
        assertEquals(R.id.comparePlanFragment, navController.currentDestination?.id)
    }
}
