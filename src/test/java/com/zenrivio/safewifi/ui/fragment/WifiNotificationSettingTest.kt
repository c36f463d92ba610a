package com.zenrivio.safewifi.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** K5: My notifications' Wi-Fi row opens the Wi-Fi notification settings, whose toggle turns the Wi-Fi alerts off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class WifiNotificationSettingTest : OnboardedAppTest() {

    @Test
    fun theWifiRowOpensTheSettingWhoseToggleTurnsTheWifiNotificationsOff() {
        val (activity, navController) = startOnboarded()
        val appState = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer.mAppStateManager
        // My notifications lists the pages of the features the plan shows, once the dashboard holds them.
        val antivirus = activity.getString(com.zenrivio.vsm.ui.R.string.dashboard_vsm_card_title)
        waitFor {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_card_title).text == antivirus }
        }
        navController.navigate(NavigationUri.MY_NOTIFICATIONS_SETTINGS.uri)
        val wifiRow = {
            val list = activity.findViewById<RecyclerView>(R.id.my_notifications_list)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.item_title).text == activity.getString(R.string.my_notifications_wifi_title) }
        }
        waitFor { wifiRow() != null }
        wifiRow()!!.findViewById<View>(R.id.setting_item_container).performClick()
        assertEquals(com.zenrivio.safewifi.ui.R.id.wifiNotificationSettingFragment, navController.currentDestination?.id)

        val toggle = viewOf<WifiNotificationSettingFragment>(activity)
            .findViewById<SwitchCompat>(com.zenrivio.safewifi.ui.R.id.autoOnOffSwitch)
        assertTrue(toggle.isChecked)
        toggle.performClick()
        assertFalse(appState.wifiNotificationStatus)
    }
}
