package com.android.mcafee.ui.dashboard

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * B5: a dashboard card's upsell (the protect-more-devices card of a Free user) leads to the plans: with the
 * soft-paywall treatment the app keeps on "on", to the protection plan comparison.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class UpsellFromCardTest : OnboardedAppTest() {

    @Test
    fun protectMoreDevicesCardLeadsToThePlanComparison() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        app.getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER.configName, "true").commit()
        app.mBackgroundInitializer.mAppStateManager.setShowNewPurchaseSoftPaywallScreenStatus("on")
        val (activity, navController) = startOnboarded()
        val title = activity.getString(com.android.mcafee.usermanagement.R.string.protect_new_device_card_title)
        val card = {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.dashboard_card_title)?.text == title }
        }
        waitFor { card() != null }
        card()!!.performClick()
        waitFor { navController.currentDestination?.id == R.id.protectionPlanComparisonFragment }
        assertEquals(R.id.protectionPlanComparisonFragment, navController.currentDestination?.id)
        assertEquals("protect_more_device", navController.currentBackStackEntry?.arguments?.getString("purchaseTrigger"))
    }
}
