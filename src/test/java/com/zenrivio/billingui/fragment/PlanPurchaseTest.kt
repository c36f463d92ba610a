package com.zenrivio.billingui.fragment

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.activation.registration.waitUntil
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.R
import com.android.vending.billing.PlayStore
import com.zenrivio.billingui.adapter.PlansAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.zenrivio.sdk.billingui.R as BillingR

/**
 * I1, I2, I4 through the screens: a Free user opens the plans from the dashboard's card, compares them with the
 * store's prices, opens the details, buys through the unpaid store and ends unpaid, and has nothing to restore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PlanPurchaseTest : OnboardedAppTest() {

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @Test
    fun aFreeUserComparesThePlansAndABuyThroughTheUnpaidStoreEndsUnpaidWithNothingToRestore() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        app.getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER.configName, "true").commit()
        val (activity, navController) = startOnboarded()
        waitForAppConfig()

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
        assertEquals(R.id.dashboardFragment, navController.previousBackStackEntry?.destination?.id)

        // The comparison loads both plans from the backend's catalog and their yearly prices from the store.
        val rows = viewOf<ComparePlanFragment>(activity).findViewById<RecyclerView>(BillingR.id.rv_compare_plan)
        val plans = rows.adapter as PlansAdapter
        val annual = activity.getString(BillingR.string.annual_price)
        assertTrue(waitUntil { plans.data.any { it.title == annual && "${it.leftColValue}" == "$39.99" && "${it.rightColValue}" == "$89.99" } })
        // Explore features opens the plan details.
        val explore = plans.data.indexOfFirst { it.viewType == PlansAdapter.VIEW_TYPE_EXPLORE_FEATURE }
        rows.scrollToPosition(explore)
        waitFor { rows.findViewHolderForAdapterPosition(explore) != null }
        rows.findViewHolderForAdapterPosition(explore)!!.itemView.performClick()
        waitFor { navController.currentDestination?.id == R.id.subscriptionDetailFragment }

        // The details list the store's products; buy starts the store's purchase flow of the basic plan, which the
        // store does not complete: nothing is submitted and the user stays on the plan details, unpaid.
        viewOf<SubscriptionDetailFragment>(activity)
        val details = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<SubscriptionDetailFragment>().first()
        assertTrue(waitUntil { details.binding.btnUpgrade.isShown })
        // A Free user's buy button offers the store's free trial.
        assertEquals(activity.getString(com.android.mcafee.framework.R.string.core_try_free_for, "1 month"), "${details.binding.btnUpgrade.text}")
        assertEquals(listOf("advanced_yearly", "basic_yearly"), details.viewModel.mProductDetailList.map { it.sku }.sorted())
        details.binding.btnUpgrade.performClick()
        waitFor { PlayStore.purchaseFlows.isNotEmpty() }
        assertEquals(listOf("basic_yearly"), PlayStore.purchaseFlows)
        waitFor { details.binding.txtRestorePurchase.isShown }
        assertEquals(R.id.subscriptionDetailFragment, navController.currentDestination?.id)
        assertTrue(server.received.none { it.path.startsWith("/trek/store-purchase") })
        assertEquals("Free", app.mBackgroundInitializer.mSubscription.subStatus)

        // Restore finds no purchase at the store and says there is nothing to restore.
        details.binding.txtRestorePurchase.performClick()
        val noPurchase = activity.getString(BillingR.string.no_restore_purchase_title)
        assertTrue(waitUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == noPurchase
        })
        assertTrue(server.received.none { it.path.startsWith("/trek/store-purchase") })
    }
}

/** I2 error path: plan details whose plan the store holds no product of say that something went wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PlanDetailsWithoutStoreProductTest : OnboardedAppTest() {

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @Test
    fun planDetailsWithNoStoreProductShowTheErrorDialog() {
        // The backend's app config sells the basic plan as a product the store does not hold.
        server.collection("configs")[""] = JSONObject("""{"android_playstore_payment_option":{"product_id_by_plan":
            [{"plan_client_code":"655_1YEAR_BASE_PERPETUAL","product_id":"basic_monthly"}]},
            "INAPP_PURCHASE_CATALOG":[{"plan":"basic","plan_client_code":"655_1YEAR_BASE_PERPETUAL"}]}""")
        val (activity, navController) = startOnboarded()
        waitForAppConfig()
        navController.navigate(NavigationUri.URI_PLAN_DETAILS.getUri())
        val message = activity.getString(BillingR.string.something_went_wrong_msg)
        assertTrue(waitUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        })
    }
}
