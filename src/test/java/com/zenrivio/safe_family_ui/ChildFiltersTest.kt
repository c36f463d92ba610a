package com.zenrivio.safe_family_ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@Config(qualifiers = "h2000dp")
class ChildFiltersTest : ChildDevice() {
    /** H5: from the set-up child's dashboard, the app filtering card lists the categories and which the parent blocks. */
    @Test
    fun theChildSeesWhichAppCategoriesTheParentBlocks() {
        server.collection("family.catalog")["apps"] = JSONObject("""{"ecosystem":"android","categories":[
            {"id":"games","label":"Games"},{"id":"education","label":"Education"}]}""")
        server.collection("family.catalog")["domains"] = JSONObject("""{"categories":[{"code":"gambling","label":"Gambling"}]}""")
        server.collection("family.policies")["child-1"] = JSONObject("""{"usrref-id":"child-1","permissionslips":[],"policygroups":[
            {"name":"Always","time-from":"","time-to":"","days":[],"default-timespan":true,
             "policies":{"categories-app-blocked":{"os":{"android":["games"],"ios":[]},"class":"c"},
                         "categories-domain-blocked":{"list":["gambling"],"class":"c"}}}]}""")
        val (activity, _) = setUpChildDevice()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id == com.android.mcafee.ui.framework.R.id.dashboardFragment })
        // The dashboard has the parent's policy.
        assertTrue(waitFor(60) { app.mBackgroundInitializer.mAppStateManager.getPolicyResponse().isNotEmpty() })
        val action = activity.getString(com.android.mcafee.ui.framework.R.string.app_filtering_card_action)
        var card: View? = null
        assertTrue(waitFor(60) { frame(); card = withText(activity.window.decorView, action); card != null })
        // The device has been up longer than the card's double-tap guard (the test's clock starts near zero).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        card!!.performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == R.id.appWebFiltersDisplayFragment })

        assertTrue(waitFor(30) { frame(); activity.findViewById<RecyclerView>(R.id.rv_list)?.childCount == 2 })
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        val rows = (0 until list.childCount).associate { i -> list.getChildAt(i).let {
            it.findViewById<TextView>(R.id.tvCategory).text.toString() to it.findViewById<TextView>(R.id.tvStatus).text.toString() } }
        assertEquals(activity.getString(R.string.app_filters_blocked), rows["Games"])
        assertEquals(activity.getString(R.string.app_filters_allowed), rows["Education"])
    }
}
