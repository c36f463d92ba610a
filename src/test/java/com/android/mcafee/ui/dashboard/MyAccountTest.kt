package com.android.mcafee.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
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
    // A Free subscription leads My account to the expired-subscription screen: the user here has paid.
    init {
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("packageClientCode", FREE_PLAN).put("planClientCode", FREE_PLAN).put("status", "ACTIVE")
            .put("expiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
    }

    @Test
    fun myAccountShowsTheSubscription() {
        val (activity, navController) = startOnboarded()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.settingsFragment
        waitFor { activity.findViewById<RecyclerView>(R.id.settings_List)?.childCount ?: 0 > 3 }
        val list = activity.findViewById<RecyclerView>(R.id.settings_List)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemTitle)?.text == activity.getString(R.string.my_account) }
            .findViewById<View>(R.id.setting_item_container).performClick()
        val name = { activity.findViewById<TextView>(com.android.mcafee.usermanagement.R.id.tvSubscriptionTypeName)?.text?.toString() }
        waitFor { name().let { it != null && it != "-" } }
        assertEquals(R.id.myAccountFragment, navController.currentDestination?.id)
        assertNotEquals("-", name())
    }
}
