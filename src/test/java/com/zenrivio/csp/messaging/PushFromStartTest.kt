package com.zenrivio.csp.messaging

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.google.firebase.messaging.RemoteMessage
import com.zenrivio.csp.internal.base.scheduler.InitPropertyStore
import com.zenrivio.csp.service.FCMInstanceIDListenerService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N1 from the app's start: a push is acknowledged and starts the messaging module, which fetches and acknowledges the pending command. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PushFromStartTest {
    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun command(id: String) = JSONObject().put("command_unique_id", id).put("command_type", "LOCK")
        .put("application_id", "app1").put("command_status", "1").also { server.collection("commands")[id] = it }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPushLeadsToThePendingCommand() {
        Robolectric.buildActivity(BaseActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        waitFor { InitPropertyStore(RuntimeEnvironment.getApplication()).all.isNotEmpty() }
        val pushed = command("pushed")
        val pending = command("pending")

        Robolectric.setupService(FCMInstanceIDListenerService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("Message", pushed.toString()) }))

        assertEquals("3", pushed.getString("command_status"))
        waitFor { pending.getString("command_status") == "3" }
        assertEquals("3", pending.getString("command_status"))
    }
}
