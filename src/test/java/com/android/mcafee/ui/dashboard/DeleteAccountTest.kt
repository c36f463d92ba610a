package com.android.mcafee.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import backend.FamilyRoutes
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.DeleteAccountConfirmationDialogFragment
import com.android.mcafee.usermanagement.myaccount.DeleteAccountUserDetailsFragment
import com.android.mcafee.usermanagement.myaccount.DeleteAccountVerifyFragment
import com.android.mcafee.usermanagement.myaccount.VerifyEmailOtpBottomSheet
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.android.mcafee.usermanagement.R as AccountR

/**
 * J3: from My account a member of the account deletes it: the e-mailed code is verified, the account's users
 * are fetched, the user names the account, confirms, and the request reaches the delete-account service; the
 * app returns to My account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class DeleteAccountTest : OnboardedAppTest() {

    @Test
    fun deletesTheAccount() {
        payingUser()
        // What the sign-in leaves: the user's e-mail, account and role; the backend lists the account's users.
        val state = (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer.mAppStateManager
        state.setCustomClaimsJson("""{"usrrefid":"user-1","acctrefid":"acct-1"}""")
        state.putStringAppState("email", "member@example.com")
        state.putStringAppState("smb_user_role", "employee")
        FamilyRoutes.account(server, "acct-1", JSONArray().put(JSONObject()
            .put("emails", JSONArray().put(JSONObject().put("emailAddress", "member@example.com")))
            .put("role", JSONObject().put("roleName", "employee"))))

        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        waitFor { activity.findViewById<View>(AccountR.id.deleteAccountLayout)?.isShown == true }
        activity.findViewById<View>(AccountR.id.deleteAccountLayout).performClick()

        // The verify screen's button (a Compose button) sends the code by this call.
        viewOf<DeleteAccountVerifyFragment>(activity)
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<DeleteAccountVerifyFragment>().single().retrySendOtp()
        val verify = viewOf<VerifyEmailOtpBottomSheet>(activity)
        val code = server.collection("otp").values.single().getString("otp_code")
        val pin = verify.findViewById<ViewGroup>(AccountR.id.email_otp_pinview)
        code.forEachIndexed { i, digit -> (pin.getChildAt(i) as EditText).setText(digit.toString()) }
        verify.findViewById<View>(AccountR.id.btn_email_otp_verify).performClick()
        // While the code is being checked, verify takes no second tap.
        assertFalse(verify.findViewById<View>(AccountR.id.btn_email_otp_verify).isEnabled)

        val details = viewOf<DeleteAccountUserDetailsFragment>(activity)
        val names = details.findViewById<LinearLayout>(AccountR.id.ll_delete_user_details)
        (0 until names.childCount).map { names.getChildAt(it) }.filterIsInstance<EditText>().single().setText("Pat Member")
        details.findViewById<View>(AccountR.id.btn_delete_details_next).performClick()

        val confirm = viewOf<DeleteAccountConfirmationDialogFragment>(activity)
        confirm.findViewById<View>(AccountR.id.cb_confirm).performClick()
        confirm.findViewById<View>(AccountR.id.logoutBtn).performClick()
        waitFor { navController.currentDestination?.id == R.id.myAccountFragment }

        assertEquals(R.id.myAccountFragment, navController.currentDestination?.id)
        assertEquals("Pat Member", server.collection("account.deleted")["member@example.com"]?.optString("contactFullName"))
    }
}
