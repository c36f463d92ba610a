package com.zenrivio.csp.messaging

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.zenrivio.csp.internal.base.enrollment.basic.CspBasicEnrollClient
import com.zenrivio.csp.internal.base.servicediscovery.CspServiceDiscoveryClient
import com.zenrivio.csp.internal.base.utils.SharedPrefUtils
import com.zenrivio.csp.messaging.internal.base.CommandStatus
import com.zenrivio.csp.messaging.internal.base.CspMessageStore
import com.zenrivio.csp.messaging.internal.base.CspUpdateMessageSender
import com.zenrivio.csp.messaging.internal.base.MessageAckTask
import com.zenrivio.csp.messaging.internal.base.MessageFlushTask
import com.zenrivio.csp.messaging.internal.base.MsgUtils
import com.zenrivio.csp.service.FCMInstanceIDListenerService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** N1: commands reach the device by push or as pending commands, and each is acknowledged at the command tracker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingTest {
    private val server = BackendServer(0).start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtBackend() = SharedPrefUtils.setString(app, CspServiceDiscoveryClient.KEY_DISCOVERY_URL,
        server.baseUrl() + "/servicediscovery/applicationurls")

    @After
    fun stop() = server.stop()

    private fun command(id: String) = JSONObject().put("command_unique_id", id).put("command_type", "LOCK")
        .put("application_id", "app1").put("command_status", "1").also { server.collection("commands")[id] = it }

    @Test
    fun pushedCommandIsAcknowledged() {
        val command = command("c1")
        val service = Robolectric.setupService(FCMInstanceIDListenerService::class.java)

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("Message", command.toString()) }))

        assertEquals("3", command.getString("command_status"))
        assertEquals(CspBasicEnrollClient(app).getDeviceId(), command.getString("client_id"))
    }

    @Test
    fun pendingCommandIsFetchedAndAcknowledgedOnceTheModuleStarts() {
        val command = command("c2")
        MessagingAPI.Builder(app).build()

        MessagingModuleReceiver().onReceive(app, Intent().setComponent(ComponentName(app, MessagingModuleReceiver::class.java)))

        val deadline = System.currentTimeMillis() + 30000
        while (command.getString("command_status") != "3" && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals("3", command.getString("command_status"))
        assertEquals(1, server.received.count { it.path.startsWith("/commandtracker/Commands/Pending/Next/") })
    }

    @Test
    fun statusUpdateReachesItsCommand() {
        val command = command("c4")

        assertTrue(CspUpdateMessageSender(app).send("c4", CommandStatus.Completed))
        assertEquals("7", command.getString("command_status"))
    }

    @Test
    fun ackThatFailedIsRetriedByTheAckTask() {
        val command = command("c3")
        SharedPrefUtils.setString(app, CspServiceDiscoveryClient.KEY_DISCOVERY_URL, "http://localhost:1/none")
        MsgUtils.handleMessage(app, command.toString(), "FCM")
        assertEquals(listOf(command.toString()), CspMessageStore(app).messageToAck)

        pointAtBackend()
        MessageAckTask(app).execute()

        assertEquals("3", command.getString("command_status"))
        assertTrue(CspMessageStore(app).messageToAck.isEmpty())
    }

    @Test
    fun flushDropsOnlyAcknowledgedMessagesPastTheirValidity() {
        val store = CspMessageStore(app)
        store.store(JSONObject().put("command_unique_id", "old").put("command_validity", "0.00:00:00").toString())
        store.store(JSONObject().put("command_unique_id", "open").put("command_validity", "0.00:00:00").toString())
        store.store(JSONObject().put("command_unique_id", "new").toString())
        store.messageToAck.filter { !it.contains("open") }.forEach { store.updateAckStatus(it, true) }
        Thread.sleep(5)

        MessageFlushTask(app).execute()

        store.updateAckStatus(JSONObject().put("command_unique_id", "new").toString(), false)
        assertEquals(listOf("new", "open"), store.messageToAck.map { JSONObject(it).getString("command_unique_id") }.sorted())
    }
}
