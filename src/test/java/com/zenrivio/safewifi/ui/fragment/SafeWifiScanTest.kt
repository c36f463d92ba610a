package com.zenrivio.safewifi.ui.fragment

import com.android.mcafee.app.PPSApplication
import com.zenrivio.safewifi.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** G1 in the running app: the user scans the open network from the dashboard's Safe Wi-Fi and sees it flagged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiScanTest {
    private val device = SafeWifiDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun anOpenNetworkScannedFromTheDashboardIsFlaggedRisky() {
        val (activity, navController) = device.openMonitoredDashboard()
        // The real-time scan of the network ends with the app's scan-done broadcast.
        device.waitFor { shadowOf(device.app).broadcastIntents.any { it.action == "com.zenrivio.wifi.scan.done" } }

        activity.findViewById<android.view.View>(R.id.scan_now_btn).performClick()
        assertEquals(R.id.wifiScanFragment, navController.currentDestination?.id)
        device.waitFor { device.screen(activity) is WifiScanFragment && device.screen(activity)?.view != null }
        val result = device.screen(activity)!!.requireView().findViewById<android.widget.TextView>(R.id.scan_result)
        // The result shows when the scan screen's animation ends.
        device.waitFor { result.text.toString() == device.app.getString(R.string.scan_status_buttontext2) }
        assertEquals(device.app.getString(R.string.scan_status_buttontext2), result.text.toString())
    }
}
