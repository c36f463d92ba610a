package com.zenrivio.billingui.fragment

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.lang.ref.WeakReference

/** I1: the plans open from the dashboard's card; a purchase through the unpaid store ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PlanPurchaseTest : OnboardedAppTest() {

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @Test
    fun thePlansOpenFromTheDashboardAndAPurchaseThroughTheUnpaidStoreEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        app.getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER.configName, "true")
            .putString(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION.configName, STORE_OPTION).commit()
        val (activity, navController) = startOnboarded()

        val title = activity.getString(com.android.mcafee.usermanagement.R.string.protect_new_device_card_title)
        val card = {
            val list = activity.findViewById<RecyclerView>(R.id.dashboard_List)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.dashboard_card_title)?.text == title }
        }
        waitFor { card() != null }
        card()!!.performClick()
        // The purchase link's destination hands over to the purchase launch and leaves: a Free user, who may buy
        // more than one plan, gets the plan comparison.
        waitFor { navController.currentDestination?.id == R.id.comparePlanFragment }
        assertEquals(R.id.comparePlanFragment, navController.currentDestination?.id)
        assertEquals(R.id.dashboardFragment, navController.previousBackStackEntry?.destination?.id)

        viewOf<ComparePlanFragment>(activity)
        // The purchase screen's buy button starts the store purchase through its view model.
        val answer = ViewModelProvider(activity)[PlanDetailsViewModel::class.java]
            .startPurchase("basic_yearly", "subs", WeakReference(activity))
        waitFor { answer.value != null }

        assertNotNull(answer.value)
        val code = answer.value!!.getInt("billingResponseCode", -1)
        assertNotEquals(0, code)
        assertTrue(answer.value!!.getParcelableArrayList<Purchase>("purchaseProduct").isNullOrEmpty())
        assertTrue(BillingUIUtils.getPurchaseErrorMessage(code).startsWith("error_code : $code"))
        assertEquals(R.id.comparePlanFragment, navController.currentDestination?.id)
    }
}
