package com.zenrivio.notification.permissions

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** K2: from the settings, the sheet asking to turn notifications on opens the system's notification settings of the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class NotificationsPermissionTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    // The sheet sets its height on every layout pass, which asks for the next one: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun theSheetOpensTheNotificationSettingsAndReturnsToTheSettings() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val initializer = app.mBackgroundInitializer
        listOf("m1a_einsteinification_1_on_boarding_completed", "eula_accepted", "initialize_successful",
            "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }

        val settings = HomeScreenNavigationHelper(initializer.mAppStateManager).settingsUri.toString()
        navController.navigate(R.id.notification_nav_graph, bundleOf("trigger" to DeepLinkEncoderUtil.encode(settings)))
        val sheet = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NotificationsPermissionBottomSheet>().singleOrNull() }
        waitFor { sheet()?.dialog?.findViewById<View>(R.id.btnTurnOnNotifications)?.isShown == true }
        sheet()!!.dialog!!.findViewById<View>(R.id.btnTurnOnNotifications).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.intent.action)
        assertEquals(activity.packageName, started.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The settings screen sets no result; notifications are still off, so the settings tab opens again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        waitFor { sheet() == null && navController.currentDestination?.id == R.id.settingsFragment }
        assertTrue(sheet() == null)
        assertEquals(R.id.settingsFragment, navController.currentDestination?.id)
    }
}
