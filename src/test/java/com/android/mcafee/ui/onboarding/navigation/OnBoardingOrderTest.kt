package com.android.mcafee.ui.onboarding.navigation

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The onboarding order: EULA, quick tour, welcome (sign-in), post-registration set-up, each once the one before is done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingOrderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val ledger = LedgerManager(app)
    private val state = AppStateManager(app)

    /** The initializer as the app's start leaves it: state objects in place, the event bus loaded from its mapping files. */
    private val handler = BackgroundInitializer(app).let { init ->
        init.mLedgerManager = ledger
        init.mAppStateManager = state
        BootstrapEventBus(app).initialize()
        BackgroundInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(init, true)
        OnBoardingNavigationHandler(app, init, state, PermissionUtils(app))
    }

    private fun nextScreenFrom(from: NavigationUri): String {
        val broadcasts = shadowOf(app).broadcastIntents
        broadcasts.clear()
        handler.moveToNextScreen(from.toString(), null)
        repeat(500) { if (broadcasts.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        return broadcasts.single().getParcelableExtra<Uri>("uri").toString()
    }

    @Test
    fun eachScreenFollowsTheOneBefore() {
        assertEquals(NavigationUri.URI_EULA_SCREEN.toString(), nextScreenFrom(NavigationUri.URI_LAUNCH_SPLASH_SCREEN))

        ledger.addState("eula_accepted")
        ledger.addState("initialize_successful")
        assertEquals(NavigationUri.URI_ONBOARD_EDUCATION.toString(), nextScreenFrom(NavigationUri.URI_EULA_SCREEN))

        ledger.addState("welcome_screens_viewed")
        assertEquals(NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri("onboarding").toString(), nextScreenFrom(NavigationUri.URI_EULA_SCREEN))

        ledger.addState("whats_new_screen_viewed")
        ledger.addState("user_authenticated")
        assertEquals(NavigationUri.URI_ONBOARD_POST_REGISTRATION_SETUP.toString(), nextScreenFrom(NavigationUri.URI_EULA_SCREEN))
    }
}
