package com.zenrivio.safe_family_ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.framework.R as FrameworkR
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@Config(qualifiers = "h2000dp")
class ChildDashboardTest : ChildDevice() {
    /**
     * B2: the set-up child's home shows the child's name, the filter and screen-time cards; the screen-time card opens the
     * parent's schedules.
     */
    @Test
    fun theChildsHomeShowsItsCardsAndTheScreenTimeCardOpensTheSchedules() {
        server.collection("family.catalog")["apps"] = JSONObject("""{"ecosystem":"android","categories":[{"id":"games","label":"Games"}]}""")
        server.collection("family.catalog")["domains"] = JSONObject("""{"categories":[{"code":"gambling","label":"Gambling"}]}""")
        val policies = """{"categories-app-blocked":{"os":{"android":["games"],"ios":[]},"class":"c"},
            "categories-domain-blocked":{"list":["gambling"],"class":"c"}}"""
        server.collection("family.policies")["child-1"] = JSONObject("""{"usrref-id":"child-1","permissionslips":[],"policygroups":[
            {"name":"Always","time-from":"","time-to":"","days":[],"default-timespan":true,"policies":$policies},
            {"name":"School","time-from":"08:00","time-to":"15:00","days":[1,2,3,4,5],"default-timespan":false,"policies":$policies}]}""")
        val (activity, _) = setUpChildDevice()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id == FrameworkR.id.dashboardFragment })
        // The dashboard has the parent's policy, which the screen-time page reads.
        assertTrue(waitFor(60) { app.mBackgroundInitializer.mAppStateManager.getPolicyResponse().isNotEmpty() })
        val root = activity.window.decorView
        // The child's name and age, from the date of birth the family API holds, head the home.
        val age = java.time.Period.between(java.time.LocalDate.of(2015, 4, 1), java.time.LocalDate.now()).years
        val header = "$CHILD_NAME, ${activity.getString(FrameworkR.string.child_age_subtitle)} $age"
        assertTrue(header, waitFor(60) { frame(); withText(root, header) != null })
        listOf(FrameworkR.string.app_filtering_card_title,
            FrameworkR.string.web_filtering_card_title, FrameworkR.string.screen_time_card_title).forEach { title ->
            assertTrue(activity.getString(title), waitFor(60) { frame(); withText(root, activity.getString(title)) != null })
        }
        // The device has been up longer than the card's double-tap guard (the test's clock starts near zero).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        withText(root, activity.getString(FrameworkR.string.screen_time_card_action))!!.performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == R.id.screenTimeDisplayFragment })

        // Only the schedule, not the always-on default group, is listed.
        assertTrue(waitFor(30) { frame(); activity.findViewById<RecyclerView>(R.id.rv_list)?.childCount == 1 })
        assertEquals("School", activity.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0)
            .findViewById<TextView>(R.id.schedule_title).text.toString())
    }
}
