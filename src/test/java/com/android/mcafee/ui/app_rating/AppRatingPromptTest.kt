package com.android.mcafee.ui.app_rating

import android.content.Context
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.R
import com.solnovik.pluginkong.upload.EventsUploadManager
import com.zenrivio.safewifi.ui.fragment.SafeWifiDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M5 in the running app: with the product settings asking for it after a Wi-Fi set-up, trusting a secured network from
 * its result (the safe-network alert's link) opens the rate-the-app dialog over the trusted list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class AppRatingPromptTest {
    private val device = SafeWifiDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun trustingTheNetworkOpensTheRatingDialog() {
        device.app.getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.APP_RATING_POSITIVE_TRIGGER_ANDROID.configName, """{"setup_wifi": true,
                "av_scan_threats_resolved": false, "riskywifi_turnonvpn": false, "setup_vpn": false,
                "trigger_frequency_in_days": 30, "supported_locales": []}""").commit()
        // A device with its client id, so the dialog's survey hit is reported.
        (device.app as PPSApplication).mBackgroundInitializer.mAppStateManager.setCspClientId("client-1")
        val (activity, navController) = device.openMonitoredDashboard()
        device.trustSecuredNetworkFromItsResult(activity, navController)
        device.waitFor { navController.currentDestination?.id == R.id.appRatingDialogFragment }
        assertEquals(R.id.appRatingDialogFragment, navController.currentDestination?.id)
        // The survey hit reaches the SDK, which reports it as an event its config does not define.
        val uploaded = device.server.collection("kong.pps.rogue").values
        device.waitFor { EventsUploadManager.getInstance(device.app).uploadEvents(); uploaded.any { it.optString("hit_trigger") == "pps_survey_prompted" } }
        assertTrue(uploaded.any { it.optString("hit_trigger") == "pps_survey_prompted" })
    }
}
