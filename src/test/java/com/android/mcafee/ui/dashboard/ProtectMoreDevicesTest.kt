package com.android.mcafee.ui.dashboard

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J6: while the product settings ask for the banner, the dashboard shows the "protect more devices" card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ProtectMoreDevicesTest : OnboardedAppTest() {

    @Test
    fun dashboardShowsTheProtectMoreDevicesCard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER.configName, "true").commit()
        val (activity, _) = startOnboarded()
        val title = activity.getString(com.android.mcafee.usermanagement.R.string.protect_new_device_card_title)
        val shown = {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_card_title).text == title }
        }
        waitFor(shown)
        assertTrue(shown())
    }
}
