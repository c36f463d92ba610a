package com.android.mcafee.navigation

import android.net.Uri
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.ui.framework.LaunchDashbaordEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A1's last step: the dashboard launch event, bound by the shipped mapping, broadcasts the dashboard uri. */
@RunWith(RobolectricTestRunner::class)
class LaunchDashboardWiringTest {

    private fun launchedUri(): Uri? {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            shadowOf(app).broadcastIntents.firstOrNull { it.action == NavigationHelper.ACTION_LAUNCH }
                ?.let { @Suppress("DEPRECATION") return it.getParcelableExtra("uri") }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun dashboardEventBroadcastsTheDashboardUriWithItsDestination() {
        BootstrapEventBus(RuntimeEnvironment.getApplication()).initialize()
        LaunchDashbaordEvent().apply { data["custom_destination"] = "vsm_scan" }.publish()
        assertEquals("app://security/uri_dashboard/vsm_scan", launchedUri().toString())
    }
}
