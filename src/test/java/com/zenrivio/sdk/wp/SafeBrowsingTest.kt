package com.zenrivio.sdk.wp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import backend.BackendServer
import backend.ProtectionRoutes
import com.zenrivio.android.gti.settings.BlockTokenStorage
import com.zenrivio.android.storage.SettingsStorage
import com.zenrivio.android.storage.StorageManagerDelegate
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.sa.sdk.SAManager
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorService
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorViewer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/** L1/L2: a risky URL seen in Firefox's URL bar through the accessibility service brings up the block page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeBrowsingTest {
    private lateinit var app: Application
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        backend = BackendServer(0).start()
        ProtectionRoutes.rate(backend, "phishing.example", 127)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = FIREFOX
            applicationInfo = ApplicationInfo().apply { packageName = FIREFOX }
        })
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, MMSAccessibilityService::class.java).flattenToString())
    }

    @After
    fun tearDown() = backend.stop()

    private fun urlBarEvent(text: String): AccessibilityEvent {
        val node = AccessibilityNodeInfo.obtain().apply {
            viewIdResourceName = "$FIREFOX:id/mozac_browser_toolbar_url_view"
            this.text = text
        }
        return AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = FIREFOX
            Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(node)
        }
    }

    private fun <T> waitFor(what: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun riskyUrlInTheBrowserIsReplacedByTheBlockPage() {
        val manager = SAManager.getInstance(app)
        assertNotNull(manager)
        val blockPage = backend.baseUrl() + "/blockpage"
        (StorageManagerDelegate(app).getStorage("gti.storage") as SettingsStorage).transaction()
            .putString("gti_server_url", backend.baseUrl() + "/gti/rest")
            .putString("gti_pwd", "local")
            .putString("base_block_page", blockPage)
            .commit()
        assertTrue(manager.enableWebProtection())

        // The site-advisor service the manager started picks up the installed browsers.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), SiteAdvisorService::class.java.name in started)
        val init = Intent(app, SiteAdvisorService::class.java).setAction(
            "com.zenrivio.android.siteadvisor.E103DE07_3B80_4490_9D33_D1E830D0E456")
        Robolectric.buildService(SiteAdvisorService::class.java, init).create().startCommand(0, 1)
        val accessibility = Robolectric.setupService(MMSAccessibilityService::class.java)

        // A safe page passes; the risky one is answered by the block page in the same browser.
        val opened = waitFor {
            accessibility.onAccessibilityEvent(urlBarEvent("http://news.example/today"))
            accessibility.onAccessibilityEvent(urlBarEvent("http://phishing.example/login"))
            shadowOf(app).nextStartedActivity
        }
        assertNotNull("no block page", opened)
        assertTrue(opened!!.dataString!!.startsWith(blockPage))
        assertEquals(FIREFOX, opened.`package`)
        val rated = backend.collection("gti.requests").values.map { it.toString() }
        assertTrue(rated.any { it.contains("phishing.example") })

        // "Visit anyway" on the block page: the URL opens, is reported as a click-through and
        // is let through from then on.
        val token = BlockTokenStorage(app).allToken.maxByOrNull { it.value }!!.key
        val visit = Intent(Intent.ACTION_VIEW, Uri.parse(app.packageName + "://open?url="
            + Uri.encode("http://phishing.example/login") + "&token=" + token))
        Robolectric.buildActivity(SiteAdvisorViewer::class.java, visit).create()
        val visited = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals("http://phishing.example/login", visited!!.dataString)
        assertNotNull(waitFor { backend.collection("gti.reports").values.firstOrNull() })
        accessibility.onAccessibilityEvent(urlBarEvent("http://phishing.example/login"))
        Thread.sleep(600)
        accessibility.onAccessibilityEvent(urlBarEvent("http://phishing.example/login"))
        assertNull(waitFor { shadowOf(app).nextStartedActivity })
    }

    companion object {
        const val FIREFOX = "org.mozilla.firefox"
    }
}
