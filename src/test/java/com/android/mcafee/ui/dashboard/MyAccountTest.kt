package com.android.mcafee.ui.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.MyAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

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

/** I2: Upgrade syncs the subscription and, once the sync has answered, leads on from My account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyAccountUpgradeTest : OnboardedAppTest() {
    @Test
    fun upgradeLeadsOnOnceTheSubscriptionSyncAnswers() {
        // The plans are sold in the app store (without it the purchase goes to the web).
        RuntimeEnvironment.getApplication().getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION.configName, STORE_OPTION).commit()
        payingUser()
        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        val upgrade = viewOf<MyAccountFragment>(activity).findViewById<View>(com.android.mcafee.usermanagement.R.id.btnUpgrade)
        waitFor { upgrade.isShown }
        upgrade.performClick()
        // The purchase launch hands over to the plan comparison (more than one plan is an upgrade from this one).
        waitFor { navController.currentDestination?.id == R.id.comparePlanFragment }
        assertEquals(R.id.comparePlanFragment, navController.currentDestination?.id)
    }
}
