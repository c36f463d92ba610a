package com.android.mcafee.activation.registration

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import com.android.mcafee.activation.subscription.SubscriptionDeConflictFragment
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A8: a returning user whose account holds two active subscriptions signs in, is asked which one this device takes,
 * picks the second, and the set-up goes on with it to the onboarding scan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SubscriptionChoiceTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Clicks the Compose node tagged [tag] that shows [text] (if given), as a tap on it would. */
    private fun BrowserSignIn.click(tag: String, text: String? = null) {
        val root = (shownFragment()!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        root.semanticsOwner.unmergedRootSemanticsNode.all().first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag) == tag && (text == null ||
                node.all().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true })
        }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { true }
    }

    @Test
    fun aReturningUserWithTwoSubscriptionsChoosesOneAndTheSetUpGoesOnWithIt() {
        server.collection("auth0_users")["user@example.com"] = JSONObject().put("email", "user@example.com")
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "Free")
            .put("status", "ACTIVE").put("packageClientCode", "20001_UNLIMITED_BASE_FREE")
        server.collection("subscriptions")["sub-2"] = JSONObject().put("sub_ref_id", "sub-2").put("subStatus", "Trial")
            .put("status", "ACTIVE").put("packageClientCode", "655_7DAY_BASE_TRIAL")
        val user = BrowserSignIn(server)
        user.signIn("user@example.com")

        user.waitFor { user.shownFragment() is SubscriptionDeConflictFragment }
        user.click("{subscriptionDeConfliction}_list_child_column", "655_7DAY_BASE_TRIAL")
        user.click("subscriptionDeConfliction_btn_continue")

        user.waitFor { user.navController.currentDestination?.id == R.id.vsmOnBoardingLandingFragment }
        assertEquals(R.id.vsmOnBoardingLandingFragment, user.navController.currentDestination?.id)
        val state = AppStateManager(user.app)
        assertEquals("sub-2", state.provisionId)
        assertEquals("sub-2", state.subRefId())
    }
}
