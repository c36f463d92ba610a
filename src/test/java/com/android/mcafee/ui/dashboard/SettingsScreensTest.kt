package com.android.mcafee.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.debug.monitor.debug.McLogCipherAction
import com.android.mcafee.ui.dashboard.settings.TroubleshootFragment
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.android.mcafee.ui.framework.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.zip.ZipFile

/**
 * M1, M2, M3: from the settings tab the list opens About (its links) and Troubleshoot, whose switch starts the
 * log capture, send row stops it into a zip of the logs, and switch off clears them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SettingsScreensTest : OnboardedAppTest() {

    @Test
    fun settingsOpenAboutAndTroubleshoot() {
        val (activity, navController) = startOnboarded()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.settingsFragment
        waitFor { navController.currentDestination?.id == R.id.settingsFragment }
        val row = { title: Int ->
            val list = activity.findViewById<RecyclerView>(R.id.settings_List)
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.itemTitle)?.text == activity.getString(title) }
                .findViewById<View>(R.id.setting_item_container)
        }
        waitFor { activity.findViewById<RecyclerView>(R.id.settings_List)?.childCount ?: 0 > 3 }
        row(R.string.about_us_text).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvAboutUs)?.childCount ?: 0 > 0 }
        assertEquals(R.id.aboutUsFragment, navController.currentDestination?.id)
        val about = activity.findViewById<RecyclerView>(R.id.rvAboutUs)
        assertTrue(about.childCount > 0)
        assertTrue(about.getChildAt(0).findViewById<TextView>(R.id.tvTitle_aboutUsItem).text.isNotEmpty())

        navController.popBackStack()
        waitFor { activity.findViewById<RecyclerView>(R.id.settings_List)?.childCount ?: 0 > 3 }
        row(R.string.services_troubleshoot_title).performClick()
        waitFor { activity.findViewById<View>(R.id.send_data_logs_layout)?.isShown == true }
        assertEquals(R.id.troubleshootFragment, navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.send_data_logs_layout).isShown)

        val troubleshoot = viewOf<TroubleshootFragment>(activity).findFragment<TroubleshootFragment>()
        val model = ViewModelProvider(troubleshoot)[SupportViewModel::class.java]
        val appState = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer.mAppStateManager
        val logs = { McLogCipherAction.getLogDir(activity).listFiles { f -> f.name.endsWith(".log") }!!.toList() }
        val zip = McLogCipherAction.getZipFile(activity)
        activity.findViewById<View>(R.id.send_logs_switch).performClick()
        waitFor { model.liveData.value?.state == SupportViewModel.STATE_RUNNING && appState.supportEnabled }
        assertEquals(SupportViewModel.STATE_RUNNING, model.liveData.value?.state)
        activity.findViewById<View>(R.id.send_data_logs_layout).performClick()
        val entries = { runCatching { ZipFile(zip).use { z -> z.entries().toList().map { it.name } } }.getOrDefault(emptyList()) }
        waitFor { entries().any { it.endsWith(".log") } }
        assertTrue(entries().containsAll(logs().map { it.name } + "cpl.key"))

        activity.findViewById<View>(R.id.send_logs_switch).performClick()
        waitFor { !zip.exists() && logs().isEmpty() }
        assertTrue(!zip.exists() && logs().isEmpty())
    }
}
