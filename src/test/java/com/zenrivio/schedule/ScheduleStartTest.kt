package com.zenrivio.schedule

import android.content.Context
import android.content.Intent
import com.zenrivio.android.framework.Framework
import com.zenrivio.sdk.wp.ProtectedChildDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

/**
 * N6 from the start: on the schedule service of the framework the web filter's start brings up, a one-time
 * schedule runs once when due.
 */
class ScheduleStartTest : ProtectedChildDevice() {
    class Once : ScheduleTrigger {
        override fun getNextTime(createTime: Long, lastTime: Long, count: Int) = if (count == 0) createTime else Long.MAX_VALUE
    }

    class Counting : ScheduleReminder {
        override fun onSchedule(context: Context, id: String, callback: ScheduleCallback) {
            runs.incrementAndGet()
            callback.onFinish()
        }
    }

    @Test
    fun aOneTimeScheduleFiresOnce() {
        startProtected()
        val manager = Framework.getInstance(app).getService("mfe.schedule") as ScheduleManager
        manager.set("once", Once(), Counting())
        assertNotNull(waitFor { manager.get("once").count.takeIf { it == 1 } })

        // A clock change, delivered to the manifest's receiver, makes the service check again: nothing more is due.
        ScheduleEventReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        Thread.sleep(300)
        assertEquals(1, runs.get())
        assertEquals(Long.MAX_VALUE, manager.get("once").nextTime)
    }

    companion object {
        val runs = AtomicInteger()
    }
}
