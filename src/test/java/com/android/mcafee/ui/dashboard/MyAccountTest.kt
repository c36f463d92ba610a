package com.android.mcafee.ui.dashboard

import android.widget.TextView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
