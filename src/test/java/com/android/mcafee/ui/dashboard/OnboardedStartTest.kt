package com.android.mcafee.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B1: an onboarded user starts the app and lands on the dashboard with the cards of the features the backend
 * entitles, as the app's own subscription and entitlement syncs bring them in; the bottom navigation reaches
 * services, settings and back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class OnboardedStartTest : OnboardedAppTest() {

    @Test
    fun anOnboardedUserLandsOnTheDashboard() {
        val (activity, navController) = startOnboarded()
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
        assertTrue(activity.findViewById<RecyclerView>(R.id.dashboard_List).isShown)
        // The entitled virus scan shows its cards; on a Free subscription auto-scan is not included, so
        // besides the manual-scan card an update-protection card offers it.
        val antivirus = activity.getString(com.zenrivio.vsm.ui.R.string.dashboard_vsm_card_title)
        val titles = {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_card_title).text.toString() }
        }
        waitFor { titles().count { it == antivirus } == 2 }
        assertEquals(2, titles().count { it == antivirus })

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        for (destination in listOf(R.id.servicesFragment, R.id.settingsFragment, R.id.dashboardFragment)) {
            bottomNav.selectedItemId = destination
            waitFor { navController.currentDestination?.id == destination }
            assertEquals(destination, navController.currentDestination?.id)
        }
    }
}
