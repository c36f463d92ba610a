package com.android.mcafee.eventsbus

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PingEvent(value: String) : Event() {
    init { data["value"] = value }
}

class PingAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        received.add("${event.data["value"]}@${Thread.currentThread() == Looper.getMainLooper().thread}")
        latch.countDown()
    }

    companion object {
        val received = java.util.Collections.synchronizedList(ArrayList<String>())
        var latch = CountDownLatch(1)
    }
}

class AskEvent(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)

class AnswerAction(application: Application, event: EventWithLiveData) : AndroidActionASyncWithLiveData(application, event) {
    override fun run() {
        super.run()
        liveData.postValue(Bundle().apply { putString("status", "success") })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBusTest {
    @Before
    fun setUp() {
        val config = EventToActionConfiguration.getInstance()
        config.clear()
        config.load("""{"${PingEvent::class.java.name}": ["${PingAction::class.java.name}"],
            "${AskEvent::class.java.name}": ["${AnswerAction::class.java.name}"]}""")
        Command.init(AndroidContext(org.robolectric.RuntimeEnvironment.getApplication()))
        PingAction.received.clear()
        PingAction.latch = CountDownLatch(1)
    }

    @Test
    fun publishedEventRunsItsBoundActionOffTheMainThread() {
        PingEvent("hello").publish()
        assertTrue(PingAction.latch.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("hello@false"), PingAction.received)
    }

    @Test
    fun commandReachesItsHandlerAndAnswersThroughLiveData() {
        val liveData = MutableLiveData<Bundle>()
        Command.publish(AskEvent(liveData))
        val deadline = System.currentTimeMillis() + 5000
        while (liveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("success", liveData.value?.getString("status"))
    }

    @Test
    fun unboundEventRunsNoActionAndDelayedEventArrivesLater() {
        Command.publish(Event())
        PingEvent("late").apply { delayedInMillis = 50 }.publish()
        assertTrue(PingAction.latch.await(5, TimeUnit.SECONDS))
        assertNotEquals(0, PingAction.received.size)
        assertEquals(listOf("late@false"), PingAction.received)
    }
}
