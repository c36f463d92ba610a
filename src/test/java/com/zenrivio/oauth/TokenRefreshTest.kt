package com.zenrivio.oauth

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J5 (with J4): the backend turns the first device registration's token away (401); the app fetches a new
 * client-credential token and registers the device with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class TokenRefreshTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallRetried() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val activity = controller.get()
        controller.start().postCreate(null).resume().visible()
        waitFor { activity.findViewById<View>(R.id.eula_view)?.visibility == View.VISIBLE }

        server.answerOnce("POST", "/apps/v2/devices", BackendServer.Reply(401, "{\"code\":\"401\",\"message\":\"token expired\"}"))
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()
        waitFor { server.collection("devices").isNotEmpty() }

        assertEquals(1, server.collection("devices").size)
        val calls = server.received.map { it.method + " " + it.path }
        val rejected = calls.indexOf("POST /apps/v2/devices")
        val retried = calls.lastIndexOf("POST /apps/v2/devices")
        assertTrue(rejected < retried)
        assertTrue("POST /oauth/v1/token" in calls.subList(rejected, retried))
    }
}
