package com.zenrivio.csp.action

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N2: onboarding's client-credential token request gets its CSP security tokens from GetCSPTokensAction, which hands them
 * on to the request it was asked for, with the app's CSP app id that onboarding loaded from the bundled config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class CspTokensTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theClientCredentialTokenIsFetchedAfterTheCspTokens() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { activity.findViewById<View>(R.id.btn_eula_accept)?.isShown == true }
        activity.findViewById<View>(R.id.btn_eula_accept).performClick()

        val state = (activity.application as PPSApplication).mBackgroundInitializer.mAppStateManager
        waitFor { state.getClientCredentialToken().isNotEmpty() }
        val request = server.collection("tokens").values.single()
        assertEquals("client_credentials", request.getString("grant_type"))
        // The app's CSP app id, from its bundled config.
        assertEquals("security-android-app", request.getString("client_id"))
        assertEquals(server.collection("tokens").keys.single(), state.getClientCredentialToken())
    }
}
