package com.zenrivio.safe_family.receivers

import android.content.Context
import android.content.Intent
import androidx.navigation.findNavController
import com.android.mcafee.ui.framework.BaseActivity
import android.os.Looper
import backend.BackendServer
import backend.FamilyRoutes
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.storage.AppStateManager
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H7: an app-decisions or permission-slip push, handed to the messaging service as the system would, refetches the decisions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PolicyPushTest {
    private val app = RuntimeEnvironment.getApplication()
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    private val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun anAppDecisionsPushStoresTheDecisionsTheBackendHolds() =
        assertEquals("denied", decisionsAfterPush("appdecisions_change", "denied"))

    /** The parent's answer to a permission slip, pushed to the child, refetches the decisions it changed. */
    @Test
    fun aPermissionSlipAnswerPushStoresTheDecisionsTheBackendHolds() =
        assertEquals("allowed", decisionsAfterPush("app_permission_slip", "allowed"))

    /** The app, started as from the launcher, gets a push of [category] while the backend holds [access] for the game. */
    private fun decisionsAfterPush(category: String, access: String): String {
        val navController = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
            .findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        // The app starts as from the launcher and settles on the EULA before the push arrives.
        for (i in 0 until 1000) {
            if (navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.eulaFragment) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = AppStateManager(app)
        state.setCustomClaimsJson("""{"usrrefid":"child-1","acctrefid":"acct-1"}""")
        state.setSubRefId("sub-1")
        state.setCspClientId("device-1")
        FamilyRoutes.device(server, "device-1", "sub-1", "child-1")
        val decisions = """{"devices":[{"device":"device-1","decisions":[{"ecosystem":"android","app-id":"com.example.game","access":"$access"}]}]}"""
        server.collection("family.decisions").put("device-1", JSONObject(decisions))

        Robolectric.setupService(GoogleChildFCMMessageReceiver::class.java)
            .onMessageReceived(RemoteMessage.Builder("child@fcm").addData("notf_category", category).build())

        val prefs = app.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE)
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (prefs.getString("app_rules", null) != null) break
            Thread.sleep(50)
        }
        val stored = JSONObject(prefs.getString("app_rules", "{}")!!)
        return stored.getJSONArray("devices").getJSONObject(0).getJSONArray("decisions")
            .getJSONObject(0).getString("access")
    }
}
