package com.android.mcafee.feedback

import android.app.Application
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** M5: the rate-the-app prompt after a positive moment, as the product settings allow it. */
@RunWith(RobolectricTestRunner::class)
class FeedbackAppRatingProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val appState = AppStateManager(app)
    private val settings = ProductSettings(app).apply {
        updateProductSettings("""{"APP_RATING_POSITIVE_TRIGGER_ANDROID": "{\"setup_vpn\":true,\"setup_wifi\":false,
            \"av_scan_threats_resolved\":true,\"riskywifi_turnonvpn\":false,\"trigger_frequency_in_days\":30,
            \"supported_locales\":[\"en-us\"]}"}""", true)
    }

    private fun provider(culture: String) = FeedbackAppRatingProviderImpl(appState,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInfoProvider::class.java)) { _, m, _ ->
            if (m.name == "getCulture") culture else null } as UserInfoProvider, settings)

    @Test
    fun enabledTriggerShowsThePromptOncePerFrequencyWindow() {
        provider("en-US").showAppRatingScreen("setup_vpn")
        val shown = appState.appRatingPositiveTriggerPopUpShowedDate
        assertTrue(shown > 0)
        appState.setAppRatingPositiveTriggerPopUpShowedDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10))
        val tenDaysAgo = appState.appRatingPositiveTriggerPopUpShowedDate
        provider("en-US").showAppRatingScreen("av_scan_threats_resolved")
        assertEquals(tenDaysAgo, appState.appRatingPositiveTriggerPopUpShowedDate)
    }

    @Test
    fun disabledTriggerOrOtherLocaleShowsNothing() {
        provider("en-US").showAppRatingScreen("setup_wifi")
        provider("fr-FR").showAppRatingScreen("setup_vpn")
        provider("en-US").showAppRatingScreen("unknown_trigger")
        assertEquals(0L, appState.appRatingPositiveTriggerPopUpShowedDate)
    }
}
