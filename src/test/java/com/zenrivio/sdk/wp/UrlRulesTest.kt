package com.zenrivio.sdk.wp

import android.app.Application
import android.util.Base64
import backend.BackendServer
import backend.ProtectionRoutes
import com.zenrivio.android.gti.GtiRating
import com.zenrivio.android.gti.internal.utils.ReportManager
import com.zenrivio.android.storage.SettingsStorage
import com.zenrivio.android.storage.StorageManagerDelegate
import com.zenrivio.sdk.wp.core.rule.BrowsedUrlData
import com.zenrivio.sdk.wp.core.rule.RulesBuilder
import com.zenrivio.sdk.wp.core.salive.utils.WhiteListingUtils
import com.zenrivio.sdk.wp.core.urldetection.browser.FirefoxBrowser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The URL rules in their order, and the lookup-time report: the pre-check passes over own pages, a whitelisted URL is not rated, a rated one is judged by its risk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlRulesTest {
    private lateinit var app: Application
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        backend = BackendServer(0).start()
        (StorageManagerDelegate(app).getStorage("gti.storage") as SettingsStorage).transaction()
            .putString("gti_server_url", backend.baseUrl() + "/gti/rest")
            .putString("gti_pwd", "local")
            .putString("base_block_page", backend.baseUrl() + "/blockpage")
            .commit()
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the chain on url; returns the rating the URL check reported (null when none was made) and the data. */
    private fun check(url: String, waitSeconds: Long = 10): Pair<GtiRating?, BrowsedUrlData> {
        val done = CountDownLatch(1)
        var rating: GtiRating? = null
        val data = BrowsedUrlData(url, FirefoxBrowser(app))
        data.setUrlCheckListener { r, _, _ -> rating = r; done.countDown() }
        RulesBuilder.getInstance().getRuleProcessor(app, 0).execute(data)
        done.await(waitSeconds, TimeUnit.SECONDS)
        return rating to data
    }

    private fun rated() = backend.collection("gti.requests").values.joinToString { it.toString() }

    @Test
    fun rulesRunInOrderAndJudgeByRisk() {
        ProtectionRoutes.rate(backend, "scam.example", 127)
        ProtectionRoutes.rate(backend, "odd.example", 40)

        // The block page itself stops at the pre-check: nothing is rated or blocked.
        val (own, ownData) = check(backend.baseUrl() + "/blockpage?x=1", 1)
        assertNull(own)
        assertFalse(ownData.isPageBlocked)
        assertEquals("", rated())

        // High and Medium risk block the page; Low lets it through.
        assertTrue(check("http://scam.example/pay").second.isPageBlocked)
        assertTrue(check("http://odd.example/a").second.isPageBlocked)
        val (low, lowData) = check("http://plain.example/")
        assertEquals(GtiRating.Risk.Low, low!!.risk)
        assertFalse(lowData.isPageBlocked)
        assertTrue(rated().contains("scam.example"))

        // A whitelisted host is let through without asking the rating service.
        WhiteListingUtils.getInstance(app).addToWhitelist("http://scam2.example/")
        ProtectionRoutes.rate(backend, "scam2.example", 127)
        val before = backend.collection("gti.requests").size
        val (_, listed) = check("http://scam2.example/pay", 1)
        assertFalse(listed.isPageBlocked)
        assertEquals(before, backend.collection("gti.requests").size)
        // Another host whose name only begins with the listed one is still rated.
        ProtectionRoutes.rate(backend, "scam2.example.net", 127)
        assertTrue(check("http://scam2.example.net/pay").second.isPageBlocked)
    }

    /** Lookup times: the first sets the baseline; once the report interval has passed their average is reported once. */
    @Test
    fun lookupTimesAreReportedOnceTheIntervalHasPassed() {
        val reports = ReportManager(app)
        val start = 1_000_000_000L
        val day = 24 * 3600 * 1000L
        reports.updateAndReport(100, start)
        reports.updateAndReport(300, start + day - 1)
        Thread.sleep(300)
        assertEquals(0, backend.collection("gti.reports").size)

        reports.updateAndReport(200, start + day)
        var sent: String? = null
        for (i in 0 until 200) {
            sent = backend.collection("gti.reports").values.firstOrNull()?.getJSONObject("rpt")?.getString("gstat")
            if (sent != null) break
            Thread.sleep(25)
        }
        val packed = Base64.decode(sent, Base64.NO_WRAP)
        assertEquals(200, (packed[0].toInt() and 0xff) or ((packed[1].toInt() and 0xff) shl 8))
        Thread.sleep(300)
        assertEquals(1, backend.collection("gti.reports").size)
        assertEquals(0L, app.getSharedPreferences(ReportManager.DEFAULT_NAME, 0).getLong(ReportManager.KEY_TIMES, -1))
    }
}
