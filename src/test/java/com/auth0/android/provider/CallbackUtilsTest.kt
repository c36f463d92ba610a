package com.auth0.android.provider

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O7: the sign-in redirect's address is built from the tenant and its answer read back from the redirect. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallbackUtilsTest {
    @Test
    fun theRedirectIsBuiltForTheAppAndItsAnswerRead() {
        val callback = CallbackUtils.buildCallbackUri("demo", "com.example.app", "https://tenant.example")
        assertEquals("demo://tenant.example/android/com.example.app/callback", callback)

        val answer = Uri.parse("$callback?code=c1&state=s1&error=")
        assertEquals(mapOf("code" to "c1", "state" to "s1"), CallbackUtils.parseUriParameters(answer))
        // Without a query the answer stands in the fragment.
        assertEquals(mapOf("access_token" to "t"), CallbackUtils.parseUriParameters(Uri.parse("$callback#access_token=t")))
        assertTrue(IntentResultValidator(Intent(Intent.ACTION_VIEW, answer)).isValidResult(0))
    }

    @Test
    fun anInvalidTenantOrAMissingAnswerGivesNothing() {
        assertNull(CallbackUtils.buildCallbackUri("demo", "com.example.app", "tenant example"))
        assertEquals(emptyMap<String, String>(), CallbackUtils.parseUriParameters(null))
        assertFalse(IntentResultValidator(null).isValidResult(0))
    }
}
