package com.zenrivio.schedule

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenrivio.android.framework.Framework
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

/** N6: a schedule set on the framework's schedule service runs when due, once for a one-time trigger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleManagerTest {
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
        val manager = Framework.getInstance(RuntimeEnvironment.getApplication()).getService("mfe.schedule") as ScheduleManager
        manager.set("once", Once(), Counting())
        var tries = 0
        while (manager.get("once").count < 1 && tries++ < 200) Thread.sleep(25)

        (manager as ScheduleManagerImpl).onEvent(Intent())
        Thread.sleep(300)
        assertEquals(1, runs.get())
        val schedule = manager.get("once")
        assertEquals(1, schedule.count)
        assertEquals(Long.MAX_VALUE, schedule.nextTime)
    }

    companion object {
        val runs = AtomicInteger()
    }
}
