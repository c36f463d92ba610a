package com.zenrivio.safe_family_ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import backend.FamilyRoutes
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/** The child's device from the app's start: set-up against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ChildDeviceTest {
    private val app = RuntimeEnvironment.getApplication() as PPSApplication
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    private val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }.apply {
        // The backend's catalog: the free plan the onboarding syncs carries the parental-control feature.
        for (code in listOf("535_7DAY_BASE_TRIAL", "535_1YEAR_BASE_PERPETUAL", "655_7DAY_BASE_TRIAL",
                "655_1YEAR_BASE_PERPETUAL", "663_7DAY_BASE_TRIAL", "663_1YEAR_BASE_PERPETUAL", "537_1YEAR_PERPETUAL_BASE_PAID_AR")) {
            collection("catalog")[code] = JSONObject().put("clientCode", code).put("name", code).put("products", JSONArray())
        }
        collection("catalog")["20001_UNLIMITED_BASE_FREE"] = JSONObject().put("clientCode", "20001_UNLIMITED_BASE_FREE")
            .put("name", "free").put("products", JSONArray().put(JSONObject().put("clientCode", "secure_parental_control_integrated")))
    }

    @After
    fun stop() = server.stop()

    private fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun launch() = Robolectric.buildActivity(BaseActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    private fun nav(activity: BaseActivity): NavController =
        activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)

    /**
     * A child's install: the EULA is accepted (the onboarding chains sync the plan's features from the
     * backend's catalog), the child has signed in, and the app is started again.
     */
    private fun startAsSignedInChild(): ActivityController<BaseActivity> {
        val controller = launch()
        val first = controller.get()
        waitFor(60) { first.findViewById<View>(com.android.mcafee.ui.framework.R.id.eula_view)?.visibility == View.VISIBLE }
        assertEquals("EULAFragment", nav(first).currentDestination?.label)
        first.findViewById<View>(com.android.mcafee.ui.framework.R.id.btn_eula_accept).performClick()
        assertTrue(waitFor(60) { nav(first).currentDestination?.id != com.android.mcafee.ui.framework.R.id.eulaFragment })
        val state = app.mBackgroundInitializer.mAppStateManager
        // What the child's sign-in (the sign-in service is not rebuilt) leaves: the child flow (nothing in
        // the app sets the flag it reads), the user's claims, the subscription and the ledger states.
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("is_child_flow", true).commit()
        state.setCustomClaimsJson("""{"usrrefid":"child-1","acctrefid":"acct-1"}""")
        state.setSubRefId("sub-1")
        listOf("initialize_successful", "user_authenticated", "post_registration_setup_completed").forEach { app.mBackgroundInitializer.mLedgerManager.addState(it) }
        controller.pause().stop().destroy()
        return launch()
    }

    /** H1: the set-up screen adds the device to the child's user and uploads its launchable apps. */
    @Test
    fun theChildsDeviceIsAddedAndItsAppsUploaded() {
        val activity = startAsSignedInChild().get()
        waitFor(60) { nav(activity).currentDestination?.id == R.id.safeFamilySetUpFragment }
        assertEquals("SafeFamilySetUpFragment", nav(activity).currentDestination?.label)
        val state = app.mBackgroundInitializer.mAppStateManager
        FamilyRoutes.device(server, state.cspClientId, state.subRefId(), state.userRefId())
        val continueButton = activity.findViewById<View>(R.id.continue_btn)
        assertEquals(View.VISIBLE, continueButton.visibility)

        continueButton.performClick()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id != R.id.safeFamilySetUpFragment })
        assertEquals(listOf(state.cspClientId), server.collection("family.devicemap")[state.userRefId()]!!
            .getJSONArray("devices").let { d -> (0 until d.length()).map { d.getString(it) } })
        assertEquals(state.cspClientId, server.collection("family.installed")[state.cspClientId]!!.getString("device-id"))
        assertTrue(state.isChildOnboarded())
    }
}
