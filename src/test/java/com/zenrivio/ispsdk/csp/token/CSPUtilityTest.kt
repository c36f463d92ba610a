package com.zenrivio.ispsdk.csp.token

import android.app.Application
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The CSP security headers: tokens that cannot be made give no headers, which the header provider reports as failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CSPUtilityTest {
    @Test
    fun noHeadersBeforeTheCspAppKeyIsStored() {
        // The app key is empty until the app config stores one.
        assertTrue(CSPUtility.getToken(RuntimeEnvironment.getApplication(), "{}", "", "", "").isEmpty())
    }
}
