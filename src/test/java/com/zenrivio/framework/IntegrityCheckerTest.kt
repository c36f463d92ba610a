package com.zenrivio.framework

import android.app.Application
import android.os.Looper
import com.zenrivio.android.framework.Framework
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** O1: the framework runs the integrity check; an unsigned package fails it and the service stays uninitialized. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntegrityCheckerTest {
    @Test
    fun anUnsignedPackageFailsTheCheck() {
        val checker = Framework.getInstance(RuntimeEnvironment.getApplication()).getService("obscure")
        assertTrue(checker is IntegrityChecker)
        // The reaction runs on the UI thread; its hidden call names nothing here and is only logged.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((checker as IntegrityChecker).isInitialized)
    }
}
