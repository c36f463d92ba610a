package com.zenrivio.safe_family_ui

import android.view.View
import backend.FamilyRoutes
import com.android.mcafee.ui.framework.BaseActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PermissionSlipTest : ChildDevice() {
    /** H4: from the block screen the child asks the parent for time on the app; the slip reaches the backend. */
    @Test
    fun theChildAsksTheParentForTimeOnABlockedApp() {
        FamilyRoutes.appMetadata(server, GAME, JSONObject().put("catKey", "games").put("icon", ""))
        val blockScreen = openADeniedApp()
        blockScreen.findViewById<View>(com.zenrivio.safe_family.R.id.action_btn).performClick()
        val relaunch = shadowOf(blockScreen).nextStartedActivity
        val activity = Robolectric.buildActivity(BaseActivity::class.java, relaunch).setup().get()
        waitFor(60) { nav(activity).currentDestination?.id == R.id.childPermissionSlipFragment }
        assertEquals("ChildPermissionSlipFragment", nav(activity).currentDestination?.label)
        activity.findViewById<View>(R.id.send_btn).performClick()
        assertTrue(waitFor(30) { server.collection("family.permissionslips").isNotEmpty() })
        val slip = server.collection("family.permissionslips").values.single()
        assertEquals("00:15", slip.getString("duration"))
        assertEquals(GAME, slip.getJSONObject("allowlist-app").getJSONObject("os").getJSONArray("android").getString(0))
    }
}
