package com.zenrivio.safe_family_ui

import android.view.View
import android.widget.TextView
import backend.BackendServer
import backend.FamilyRoutes
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R as FrameworkR
import com.zenrivio.safe_family_ui.fragment.ChildScreenTimeBottomSheet
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PermissionSlipTest : ChildDevice() {
    /**
     * H4: from the block screen the child asks the parent for time on the app. A failed send shows the error
     * screen, whose button goes back to the slip; the time field's picker sets the time; the slip reaches the backend.
     */
    @Test
    fun theChildAsksTheParentForTimeOnABlockedApp() {
        FamilyRoutes.appMetadata(server, GAME, JSONObject().put("catKey", "games").put("icon", ""))
        val blockScreen = openADeniedApp()
        blockScreen.findViewById<View>(com.zenrivio.safe_family.R.id.action_btn).performClick()
        val relaunch = shadowOf(blockScreen).nextStartedActivity
        val activity = Robolectric.buildActivity(BaseActivity::class.java, relaunch).setup().get()
        waitFor(60) { nav(activity).currentDestination?.id == R.id.childPermissionSlipFragment }
        assertEquals("ChildPermissionSlipFragment", nav(activity).currentDestination?.label)

        server.answerOnce("POST", "/trek/policystore-orch/policy-store/v2/permissionslips/subscription/sub-1/users/child-1",
            BackendServer.Reply(500, "{}"))
        activity.findViewById<View>(R.id.send_btn).performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == FrameworkR.id.errorSupportFragment })
        val goBack = activity.findViewById<TextView>(FrameworkR.id.btnTryAgain)
        assertEquals(activity.getString(FrameworkR.string.go_back), goBack.text.toString())
        assertTrue(activity.findViewById<TextView>(FrameworkR.id.errorDescDetail).text.contains("500"))
        goBack.performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == R.id.childPermissionSlipFragment &&
            activity.findViewById<View>(R.id.et_time_allowed) != null })

        activity.findViewById<View>(R.id.et_time_allowed).performClick()
        val thirty = activity.getString(R.string.mins_30)
        val sheet = { activity.supportFragmentManager.findFragmentById(FrameworkR.id.nav_host_fragment)!!.childFragmentManager
            .fragments.filterIsInstance<ChildScreenTimeBottomSheet>().singleOrNull()?.dialog?.window?.decorView }
        assertTrue(waitFor(30) { frame(); sheet()?.let { withText(it, thirty) } != null })
        (withText(sheet()!!, thirty)!!.parent as View).performClick()
        assertTrue(waitFor(30) { frame(); activity.findViewById<TextView>(R.id.et_time_allowed)?.text?.toString() == thirty })
        activity.findViewById<View>(R.id.send_btn).performClick()
        assertTrue(waitFor(30) { server.collection("family.permissionslips").isNotEmpty() })
        val slip = server.collection("family.permissionslips").values.single()
        assertEquals("00:30", slip.getString("duration"))
        assertEquals(GAME, slip.getJSONObject("allowlist-app").getJSONObject("os").getJSONArray("android").getString(0))
    }
}
