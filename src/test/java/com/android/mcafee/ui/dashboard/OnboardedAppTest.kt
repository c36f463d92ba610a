package com.android.mcafee.ui.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.registration.waitUntil
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The start of an onboarded install through the app's own start (one start a test JVM: a class a job): the
 * backend stand-in holds the user's Free subscription, and the app lands on the dashboard.
 */
abstract class OnboardedAppTest {

    // The backend holds the user's Free subscription of the free catalog plan, whose products are the
    // virus scan and Safe Wi-Fi: the app's own subscription and entitlement syncs bring them in.
    protected val server = BackendServer(BackendServer.DEFAULT_PORT).start().apply {
        collection("catalog")[FREE_PLAN] = JSONObject().put("clientCode", FREE_PLAN).put("name", FREE_PLAN)
            .put("products", JSONArray().put(JSONObject().put("clientCode", "vso")).put(JSONObject().put("clientCode", "safe_wifi")))
        collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "Free")
            .put("packageClientCode", FREE_PLAN).put("planClientCode", FREE_PLAN).put("status", "ACTIVE")
    }

    @After
    fun stop() = server.stop()

    protected fun waitFor(condition: () -> Boolean) {
        waitUntil(condition)
    }

    /** Starts the app as an onboarded install (its ledger, status and config as onboarding left them) and waits for the dashboard (or [landOn]). */
    protected fun startOnboarded(landOn: Int = R.id.dashboardFragment): Pair<BaseActivity, NavController> {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val initializer = app.mBackgroundInitializer
        // A new install of this version records the upgrade as done before the EULA; onboarding then adds the rest.
        listOf("m1a_einsteinification_1_on_boarding_completed", "eula_accepted", "initialize_successful",
            "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        // Onboarding's first step loaded the bundled config (the backend's addresses).
        LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)

        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        val navController: NavController = activity.findNavController(R.id.nav_host_fragment)
        controller.start().postCreate(null).resume().visible()
        waitFor { navController.currentDestination?.id == landOn }
        return activity to navController
    }

    /** Waits until the app has stored its backend's app config (the purchase catalog among its product settings). */
    protected fun waitForAppConfig() = waitFor {
        RuntimeEnvironment.getApplication().getSharedPreferences("product_settings", Context.MODE_PRIVATE)
            .contains(ProductConfig.INAPP_PURCHASE_CATALOG.configName)
    }

    /** A paid subscription in the backend (a Free one leads the account screens to the expired-subscription screen). */
    protected fun payingUser() {
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("packageClientCode", FREE_PLAN).put("planClientCode", FREE_PLAN).put("status", "ACTIVE")
            .put("expiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
    }

    /** Opens the settings tab and taps the row of that title. */
    protected fun openSetting(activity: BaseActivity, title: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.settingsFragment
        waitFor { activity.findViewById<RecyclerView>(R.id.settings_List)?.childCount ?: 0 > 3 }
        val list = activity.findViewById<RecyclerView>(R.id.settings_List)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemTitle)?.text == activity.getString(title) }
            .findViewById<View>(R.id.setting_item_container).performClick()
    }

    /** The view of the shown fragment (or dialog) of that class, once it is there. */
    protected inline fun <reified T : Fragment> viewOf(activity: BaseActivity): View {
        val find = {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .filterIsInstance<T>().firstOrNull()?.view
        }
        waitFor { find() != null }
        return find()!!
    }

    companion object {
        const val FREE_PLAN = "20001_UNLIMITED_BASE_FREE"
    }
}
