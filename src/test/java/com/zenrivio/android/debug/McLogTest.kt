package com.zenrivio.android.debug

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class McLogTest {
    @Test
    fun formatsArgumentsAndLogsATrailingThrowableAsTheError() {
        val error = IllegalStateException("boom")
        McLog.w("McLogTest", "%d of %d", 1, 2)
        McLog.w("McLogTest", "50% done", error)
        val logs = ShadowLog.getLogsForTag("McLogTest")
        assertEquals("1 of 2", logs[0].msg)
        assertEquals("50% done", logs[1].msg.lineSequence().first())
        assertTrue(logs[1].msg.contains("IllegalStateException: boom"))
    }
}
