package com.android.mcafee.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.app.UserAttributeTokenSuccessAction
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.R
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import com.zenrivio.safewifi.ui.fragment.WifiNotificationSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * K5: the notification settings link (as the notification permission sheet follows it) opens the list of the
 * settings pages of the features the plan shows (Safe Wi-Fi here, the one page the app has), and each row opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class MyNotificationsTest : OnboardedAppTest() {

    @Test
    fun notificationSettingsListTheEntitledFeaturesPages() {
        val (activity, navController) = startOnboarded()
        // The list reads the plan's features once, as it opens: the app's entitlement sync brings Safe Wi-Fi in.
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val features = UserAttributeTokenSuccessAction(app, GetActivePurchaseEvent("subs", MutableLiveData()))
            .also { app.getAppComponents().inject(it) }.featureManager
        waitFor { features.isFeatureVisible(Feature.SAFE_WIFI) }
        assertTrue(features.isFeatureVisible(Feature.SAFE_WIFI))
        navController.navigate(NavigationUri.MY_NOTIFICATIONS_SETTINGS.uri)
        val rows = {
            val list = activity.findViewById<RecyclerView>(R.id.my_notifications_list)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }
        }
        waitFor { rows().isNotEmpty() }
        assertEquals(R.id.myNotificationsFragment, navController.currentDestination?.id)
        val pages = listOf(activity.getString(R.string.my_notifications_wifi_title) to WifiNotificationSettingFragment::class.java)
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        assertEquals(pages.map { it.first }, rows().map { it.findViewById<TextView>(R.id.item_title).text.toString() })
        pages.forEachIndexed { i, (_, page) ->
            rows()[i].findViewById<View>(R.id.setting_item_container).performClick()
            waitFor { page.isInstance(shown()) && shown()?.view != null }
            assertTrue(page.isInstance(shown()) && shown()?.view != null)
            navController.popBackStack()
            waitFor { rows().size == pages.size }
        }
    }
}
