package com.zenrivio.safe_family_ui

import android.os.Looper
import android.widget.TextView
import com.android.mcafee.ui.framework.R as FrameworkR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Each child device's start runs in its own JVM: the error path of ChildDashboardTest's screen-time card. */
@Config(qualifiers = "h2000dp")
class ChildScreenTimeErrorTest : ChildDevice() {
    /** Without a policy from the parent (the backend holds none), the screen-time card leads to the error screen. */
    @Test
    fun withoutTheParentsPolicyTheScreenTimeCardShowsTheErrorScreen() {
        val (activity, _) = setUpChildDevice()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id == FrameworkR.id.dashboardFragment })
        val action = activity.getString(FrameworkR.string.screen_time_card_action)
        assertTrue(waitFor(60) { frame(); withText(activity.window.decorView, action) != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        withText(activity.window.decorView, action)!!.performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == FrameworkR.id.errorSupportFragment })
        assertEquals(activity.getString(FrameworkR.string.go_back),
            activity.findViewById<TextView>(FrameworkR.id.btnTryAgain).text.toString())
    }
}
