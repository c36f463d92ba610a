package com.zenrivio.safewifi.ui.fragment

import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.BaseActivity
import com.zenrivio.safewifi.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** G2 in the running app: the Safe Wi-Fi screens opened as the app opens them, on the network the device reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiScreensTest {
    private val device = SafeWifiDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun withoutTheLocationPermissionScanAsksForIt() {
        device.connectToOpenNetwork()
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        // The app starts as from the launcher and settles on the EULA before the screen is opened.
        device.waitFor { navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.eulaFragment }
        navController.navigate(NavigationUri.WIFI_LANDING_SCREEN.getUri())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.SafeWIFILandingFragment, navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.scan_now_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.locationPermission, navController.currentDestination?.id)
    }
}
