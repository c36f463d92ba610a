package com.android.mcafee.ui.dashboard

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K5: the notification settings link (as the notification permission sheet follows it) opens the list of the
 * settings pages of the features the plan shows (Safe Wi-Fi here), then the account's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyNotificationsTest : OnboardedAppTest() {

    @Test
    fun notificationSettingsListTheEntitledFeaturesPages() {
        val (activity, navController) = startOnboarded()
        val antivirus = activity.getString(com.zenrivio.vsm.ui.R.string.dashboard_vsm_card_title)
        waitFor {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_card_title).text == antivirus }
        }
        navController.navigate(NavigationUri.MY_NOTIFICATIONS_SETTINGS.uri)
        val titles = {
            val list = activity.findViewById<RecyclerView>(R.id.my_notifications_list)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
        }
        waitFor { titles().isNotEmpty() }
        assertEquals(R.id.myNotificationsFragment, navController.currentDestination?.id)
        assertEquals(listOf(activity.getString(R.string.my_notifications_wifi_title), activity.getString(R.string.my_notifications_account_title)), titles())
    }
}
