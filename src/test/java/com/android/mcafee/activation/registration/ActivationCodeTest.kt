package com.android.mcafee.activation.registration

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A7 (activation codes) on a new install: the welcome's redeem-code opens the code entry; a code the backend does not
 * hold is refused with the invalid-code message, one it holds is verified and the sign-in goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ActivationCodeTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    @Test
    fun anUnknownCodeIsRefusedAndAHeldOneGoesOnToTheSignIn() {
        val start = BrowserSignIn(server)
        val welcome = start.startToTheWelcome()
        val activity = start.activity
        welcome.redeemSubscriptionCodeClick()
        waitUntil { activity.findViewById<View>(R.id.adEtEmail)?.isShown == true }

        val verified = { server.received.count { it.path == "/subscriptions/v1/activation_code/verify" } }
        activity.findViewById<EditText>(R.id.adEtEmail).setText("ABCD-1234")
        activity.findViewById<View>(R.id.btnActivationCode_next).performClick()
        val layout = activity.findViewById<TextInputLayout>(R.id.ad_Email_layout)
        waitUntil { layout.error != null }
        assertEquals(1, verified())
        assertEquals(activity.getString(R.string.error_invalid_act_code), layout.error.toString())

        server.collection("activation_codes")["WXYZ-5678"] = JSONObject().put("activation_code", "WXYZ-5678")
        activity.findViewById<EditText>(R.id.adEtEmail).setText("WXYZ-5678")
        activity.findViewById<View>(R.id.btnActivationCode_next).performClick()
        waitUntil { server.received.any { it.path == "/identity/v1/auth_strategy" } }
        assertEquals(2, verified())
        assertTrue(server.received.any { it.path == "/identity/v1/auth_strategy" })
    }
}
