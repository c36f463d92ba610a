package com.zenrivio.sdk.wp

import android.content.Context
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import backend.ProtectionRoutes
import com.zenrivio.safe_family.AppBlockingActivity
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/**
 * L1 and H8 from the start: once the accessibility service is on, a blocked site seen in the browser brings up
 * the block page and an app the rules deny brings up the block screen.
 */
class ProtectionStartTest : ProtectedChildDevice() {

    private fun urlBarEvent(url: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = FIREFOX
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo.obtain().apply {
            viewIdResourceName = "$FIREFOX:id/mozac_browser_toolbar_url_view"
            text = url
        })
    }

    /** Repeats [seen] until the app starts an activity that [matches], skipping the others. */
    private fun startedActivity(seen: () -> Unit, matches: (Intent) -> Boolean): Intent? = waitFor {
        seen()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)
    }

    @Test
    fun aChildDeviceBlocksRiskySitesAndDeniedAppsOnceAccessibilityIsOn() {
        install(FIREFOX)
        install(GAME)
        // The parent's decisions as the app stores them, and the filter's block list on the backend.
        app.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE).edit().putString("app_rules",
            """{"devices":[{"device":"kid","decisions":[{"ecosystem":"android","app-id":"$GAME","access":"denied"}]}]}""")
            .commit()
        ProtectionRoutes.block(server, "phishing.example", 3)
        val accessibility = startProtected()

        // The web filter starts its site-advisor service; the system runs each start it asks for.
        val siteAdvisor = Robolectric.buildService(SiteAdvisorService::class.java).create()
        var starts = 0
        val runServiceStarts = {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SiteAdvisorService::class.java.name }
                .forEach { siteAdvisor.withIntent(it).startCommand(0, ++starts) }
        }

        // A site the filter blocks, seen in the browser's URL bar, is replaced there by the block page.
        val blockPage = startedActivity({
            runServiceStarts()
            accessibility.onAccessibilityEvent(urlBarEvent("http://news.example/today"))
            accessibility.onAccessibilityEvent(urlBarEvent("http://phishing.example/login"))
        }) { intent ->
            intent.action == Intent.ACTION_VIEW && intent.`package` == FIREFOX
        }
        assertNotNull("no block page " + server.collection("filtering.requests").values, blockPage)
        assertTrue(blockPage!!.dataString, blockPage.dataString!!.startsWith(server.baseUrl() + "/filtering/blocked?domain=phishing.example"))
        val asked = server.collection("filtering.requests").values.map { it.getString("domain") }
        assertTrue(asked.toString(), "news.example" in asked && "phishing.example" in asked)

        // The context engine runs the parent's rules: the denied game coming to the front raises the block screen.
        val blockScreen = startedActivity({
            accessibility.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
                packageName = GAME
                className = "$GAME.MainActivity"
            })
        }) { intent ->
            intent.component?.className == AppBlockingActivity::class.java.name
        }
        assertNotNull("no block screen", blockScreen)
        assertEquals(GAME, blockScreen!!.getStringExtra("PackageName"))
    }

    companion object {
        const val FIREFOX = "org.mozilla.firefox"
        const val GAME = "com.example.game"
    }
}
