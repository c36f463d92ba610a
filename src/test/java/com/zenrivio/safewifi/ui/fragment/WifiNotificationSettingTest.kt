package com.zenrivio.safewifi.ui.fragment

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.safewifi.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * K5 in the running app: My notifications' Wi-Fi row opens the Wi-Fi notification settings, whose toggle turns the
 * Wi-Fi notifications off; real-time monitoring then finds the open network without posting its alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class WifiNotificationSettingTest {
    private val device = SafeWifiDevice()
    private val app = device.app

    @After
    fun stop() = device.stop()

    @Test
    fun theWifiRowOpensTheSettingWhoseToggleTurnsTheOpenNetworkAlertOff() {
        device.connectToOpenNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        device.onboard()
        val (activity, navController) = device.openDashboard()
        device.syncSafeWifiPlan()

        navController.navigate(NavigationUri.MY_NOTIFICATIONS_SETTINGS.uri)
        val wifiRow = {
            val list = activity.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.my_notifications_list)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }.firstOrNull {
                it.findViewById<TextView>(com.android.mcafee.ui.framework.R.id.item_title).text ==
                    activity.getString(com.android.mcafee.ui.framework.R.string.my_notifications_wifi_title)
            }
        }
        device.waitFor { wifiRow() != null }
        wifiRow()!!.findViewById<View>(com.android.mcafee.ui.framework.R.id.setting_item_container).performClick()
        assertEquals(R.id.wifiNotificationSettingFragment, navController.currentDestination?.id)
        device.waitFor { device.screen(activity) is WifiNotificationSettingFragment && device.screen(activity)?.view != null }
        val toggle = device.screen(activity)!!.requireView().findViewById<SwitchCompat>(R.id.autoOnOffSwitch)
        assertTrue(toggle.isChecked)
        toggle.performClick()
        val appState = (app as PPSApplication).mBackgroundInitializer.mAppStateManager
        assertFalse(appState.wifiNotificationStatus)

        navController.popBackStack(com.android.mcafee.ui.framework.R.id.dashboardFragment, false)
        device.waitFor { activity.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.dashboard_List) != null }
        device.startMonitoringFromTheLanding(activity, navController)
        val state = (device.screen(activity) as SafeWifiLandingFragment).mAppLocalStateManager
        device.waitFor { state.wifiState == AppLocalStateManager.SSID_WIFI_RISKY }
        assertEquals(AppLocalStateManager.SSID_WIFI_RISKY, state.wifiState)
        // The alert, had it been posted, follows the risky state within moments.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val alertId = app.resources.getInteger(R.integer.wifi_ntf_id)
        val until = System.currentTimeMillis() + 5_000
        device.waitFor { notifications.getNotification(alertId) != null || System.currentTimeMillis() > until }
        assertNull(notifications.getNotification(alertId))
    }
}
