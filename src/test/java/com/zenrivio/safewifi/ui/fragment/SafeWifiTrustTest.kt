package com.zenrivio.safewifi.ui.fragment

import android.app.Notification
import android.app.NotificationManager
import com.android.mcafee.app.PPSApplication
import com.zenrivio.safewifi.ui.R
import com.zenrivio.sdk.wifi.WifiSdkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** G5, G3 in the running app: real-time monitoring alerts about the open network, and from the alert the user trusts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiTrustTest {
    private val device = SafeWifiDevice()
    private val app = device.app

    @After
    fun stop() = device.stop()

    @Test
    fun theOpenNetworkAlertLeadsToTrustingTheNetwork() {
        val (activity, navController) = device.openMonitoredDashboard()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val alertId = app.resources.getInteger(R.integer.wifi_ntf_id)
        device.waitFor { notifications.getNotification(alertId) != null }
        assertEquals(app.getString(R.string.open_wifi_notification_title),
            notifications.getNotification(alertId).extras.getString(Notification.EXTRA_TITLE))
        notifications.getNotification(alertId).contentIntent.send()
        device.waitFor { device.screen(activity) is WifiScanResultFragment && device.screen(activity)?.view != null }
        device.screen(activity)!!.requireView().findViewById<android.view.View>(R.id.got_it_btn).performClick()
        assertEquals(R.id.trustedWifiListFragment, navController.currentDestination?.id)
        val wifiSdk = WifiSdkManager.getInstance(app)
        device.waitFor { wifiSdk.isWifiTrusted("02:00:00:00:00:01") }
        var trusted: List<String>? = null
        thread { trusted = wifiSdk.trustedWifiList.map { it.name.removeSurrounding("\"") } }.join() // the store refuses the main thread
        assertEquals(listOf("Cafe"), trusted)
    }
}
