package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.vending.billing.PlayStore
import com.zenrivio.sdk.billingui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** I2/I4 error path: the plan details screen's restore, whose submission the backend turns down, offers the retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class VerificationErrorDialogTest : OnboardedAppTest() {

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    @Test
    fun cancelLeavesTheRefusedPurchaseAndRestoreSubmitsItAgain() {
        // The Play store, set paid by this test: the user owns basic_yearly.
        PlayStore.owned = listOf("basic_yearly")
        val (activity, navController) = startOnboarded()
        waitForAppConfig()
        navController.navigate(NavigationUri.URI_PLAN_DETAILS.getUri())
        viewOf<SubscriptionDetailFragment>(activity)
        val screen = activity.supportFragmentManager.findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<SubscriptionDetailFragment>().first()
        val submissions = { server.received.count { it.path == "/trek/store-purchase/api/v2/transactions" } }
        val refuse = { server.answerOnce("POST", "/trek/store-purchase/api/v2/transactions",
            BackendServer.Reply(500, """{"errors":[{"code":"500","reason":"down"}]}""")) }
        val errorDialog = {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() ==
                    activity.getString(R.string.error_verify_subscription_title)
            }
        }

        // The screen loads the basic plan from the backend's catalog and its product from the store.
        refuse()
        waitFor { screen.viewModel.mPlanDetailsMap.isNotEmpty() && screen.viewModel.mProductDetailList.isNotEmpty() }
        waitFor { screen.binding.txtRestorePurchase.isShown }
        screen.binding.txtRestorePurchase.performClick()
        waitFor { errorDialog() != null }
        assertEquals(1, submissions())

        // Cancel closes the dialog and leaves the purchase as the backend refused it.
        errorDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val deadline = System.currentTimeMillis() + 5_000
        waitFor { submissions() > 1 || System.currentTimeMillis() > deadline }
        assertEquals(1, submissions())

        // Restore purchase submits it again.
        refuse()
        screen.binding.txtRestorePurchase.performClick()
        waitFor { errorDialog() != null && submissions() == 2 }
        errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { submissions() == 3 }
        assertEquals(3, submissions())
    }
}
