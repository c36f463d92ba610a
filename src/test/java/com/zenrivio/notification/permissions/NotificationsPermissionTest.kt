package com.zenrivio.notification.permissions

import android.app.Activity
import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The sheet asking to turn notifications on, with notifications off. B3: the dashboard's card opens it. K2: from the
 * settings, it opens the system's notification settings of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class NotificationsPermissionTest : OnboardedAppTest() {

    // The sheet sets its height on every layout pass, which asks for the next one: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @Test
    fun theSheetOpensTheNotificationSettingsAndReturnsToTheSettings() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val (activity, navController) = startOnboarded()
        val sheet = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NotificationsPermissionBottomSheet>().singleOrNull() }

        val title = activity.getString(R.string.turn_on_notifications)
        val card = { activity.findViewById<RecyclerView>(R.id.dashboard_List).let { list -> (0 until list.childCount)
            .map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.dashboard_card_title)?.text == title } } }
        waitFor { card() != null }
        card()!!.performClick()
        waitFor { sheet()?.dialog?.findViewById<View>(R.id.btnNoThanks)?.isShown == true }
        sheet()!!.dialog!!.findViewById<View>(R.id.btnNoThanks).performClick()
        waitFor { sheet() == null }

        val settings = HomeScreenNavigationHelper(app.mBackgroundInitializer.mAppStateManager).settingsUri.toString()
        navController.navigate(R.id.notification_nav_graph, bundleOf("trigger" to DeepLinkEncoderUtil.encode(settings)))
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
