package com.zenrivio.sdk.wp

import android.content.Context
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import backend.ProtectionRoutes
import com.zenrivio.safe_family.AppBlockingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * L1 and H8 from the start: once the accessibility service is on, a blocked site seen in the browser brings up
 * the block page and an app the rules deny brings up the block screen.
 */
class ProtectionStartTest : ProtectedChildDevice() {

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

        val runServiceStarts = siteAdvisorStarts()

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
        const val GAME = "com.example.game"
    }
}
