package com.android.mcafee.ui.dashboard

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B4: the services tab lists the Safe Wi-Fi and virus-scan services of the entitled features, Wi-Fi first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ServicesTabTest : OnboardedAppTest() {

    @Test
    fun servicesTabListsTheEntitledServices() {
        val (activity, navController) = startOnboarded()
        // The services are built when the tab opens: first the entitlement sync brings the features in.
        val antivirus = activity.getString(com.zenrivio.vsm.ui.R.string.dashboard_vsm_card_title)
        waitFor {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_card_title).text == antivirus }
        }
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.servicesFragment
        val titles = {
            val list = activity.findViewById<RecyclerView>(R.id.services_List)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
        }
        waitFor { titles().size == 2 }
        assertEquals(R.id.servicesFragment, navController.currentDestination?.id)
        assertEquals(listOf(activity.getString(R.string.wifi_scan_title), activity.getString(R.string.vsm_scan_sercice_card_title)), titles())
    }
}
