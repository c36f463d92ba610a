package com.zenrivio.framework

import com.zenrivio.android.framework.Framework
import com.zenrivio.sdk.wp.ProtectedChildDevice
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Test

/** O1 from the start: the framework the web filter's start brings up runs the integrity check; this unsigned package fails it and the service stays uninitialized. */
class IntegrityStartTest : ProtectedChildDevice() {
    @Test
    fun anUnsignedPackageFailsTheCheck() {
        startProtected()
        val checker = Framework.getInstance(app).getService("obscure")
        assertTrue(checker is IntegrityChecker)
        // The reaction runs on the UI thread; its hidden call names nothing here and is only logged.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((checker as IntegrityChecker).isInitialized)
    }
}
