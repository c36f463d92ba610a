package com.zenrivio.debug

import android.content.Intent
import android.os.StrictMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** M6: the debug broadcast turns strict mode on, and off again, through the receiver the manifest declares. */
@RunWith(RobolectricTestRunner::class)
class StrictModeSwitchTest {
    private fun send(on: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent().setClass(app, PrivilegedReceiver::class.java).putExtra("mfe.debug.strictmode", on))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchesStrictModeOnAndOff() {
        val lax = StrictMode.ThreadPolicy.LAX.toString()
        send(true)
        assertNotEquals(lax, StrictMode.getThreadPolicy().toString())
        send(false)
        assertEquals(lax, StrictMode.getThreadPolicy().toString())
    }
}
