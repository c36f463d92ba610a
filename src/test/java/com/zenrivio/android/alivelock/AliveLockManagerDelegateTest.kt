package com.zenrivio.android.alivelock

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AliveLockManagerDelegateTest {
    @Test
    fun aLockFromTheFrameworkIsHeldUntilReleased() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AliveLockManagerDelegate(app)
        // Framework services (the scheduler's check) may hold their own lock for a moment.
        val until = System.currentTimeMillis() + 10000
        while (manager.isHeldAliveLock && System.currentTimeMillis() < until) Thread.sleep(50)
        val lock = manager.acquireAliveLock("test")

        assertTrue(lock is AliveLockImpl)
        assertTrue(manager.isHeldAliveLock)
        lock.release(app)
        assertFalse(manager.isHeldAliveLock)
    }
}
