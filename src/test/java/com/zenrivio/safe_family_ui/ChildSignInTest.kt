package com.zenrivio.safe_family_ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.activation.registration.registerTestBrowser
import com.android.mcafee.activation.registration.signInInBrowser
import com.android.mcafee.activation.registration.waitUntil
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.BaseActivity
import com.auth0.android.provider.WebAuthProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.android.mcafee.ui.framework.R as FrameworkR

/**
 * H1 from the app's start on the child's app: after the EULA and the tour, the child's e-mail is validated, the
 * login page opens (the test acts as the browser, on the backend stand-in's TLS side), and the post-registration
 * set-up, the parent's paid plan carrying parental control, leads on to the child's user validation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class ChildSignInTest {
    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    private val app = RuntimeEnvironment.getApplication() as PPSApplication

    @After
    fun stop() = server.stop()

    @Test
    fun theChildSignsInAndIsValidatedAgainstTheFamily() {
        // The parent's subscription, on the catalog's paid plan with parental control; the child's app.
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("status", "ACTIVE").put("packageClientCode", ChildDevice.PARENTS_PLAN)
            .put("expiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        app.applicationInfo.labelRes = 0
        app.applicationInfo.nonLocalizedLabel = ProductConfig.CHILD_APP_NAME.configDefValue
        registerTestBrowser()
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val nav = activity.findNavController(FrameworkR.id.nav_host_fragment)
        assertTrue(waitUntil { activity.findViewById<View>(FrameworkR.id.eula_view)?.visibility == View.VISIBLE })
        activity.findViewById<View>(FrameworkR.id.btn_eula_accept).performClick()
        assertTrue(waitUntil { activity.findViewById<View>(FrameworkR.id.tvSkip) != null })
        activity.findViewById<View>(FrameworkR.id.tvSkip).performClick()

        assertTrue(waitUntil { activity.findViewById<View>(R.id.edit_text_email) != null })
        assertEquals(R.id.safeFamilyValidationFragment, nav.currentDestination?.id)
        activity.findViewById<EditText>(R.id.edit_text_email).setText(CHILD)
        activity.findViewById<EditText>(R.id.confirm_edit_text_email).setText(CHILD)
        assertTrue(waitUntil { activity.findViewById<View>(R.id.email_validate_btn).isEnabled })
        activity.findViewById<View>(R.id.email_validate_btn).performClick()
        assertEquals(CHILD, app.mBackgroundInitializer.mAppStateManager.childEmail)

        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, signInInBrowser(server, CHILD))))

        assertTrue(waitUntil { nav.currentDestination?.id == R.id.userValidationFragment })
        assertTrue(app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
        assertEquals("sub-1", app.mBackgroundInitializer.mAppStateManager.subRefId())
    }

    companion object {
        const val CHILD = "kid@example.com"
    }
}
