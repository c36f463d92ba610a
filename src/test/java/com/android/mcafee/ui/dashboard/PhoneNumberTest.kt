package com.android.mcafee.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.myaccount.AddPhoneNumberBottomSheet
import com.android.mcafee.usermanagement.myaccount.VerifyPhoneNumberOtpBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.android.mcafee.usermanagement.R as AccountR

/**
 * J2: from My account the user adds a phone number: a number that is not a phone number is refused, a valid one
 * gets a code, and the verified number is stored in the account's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PhoneNumberTest : OnboardedAppTest() {

    @Test
    fun addsAndVerifiesAPhoneNumber() {
        payingUser()
        val (activity, navController) = startOnboarded()
        openSetting(activity, R.string.my_account)
        waitFor { activity.findViewById<View>(AccountR.id.rlAddDevice)?.isShown == true }
        activity.findViewById<View>(AccountR.id.rlAddDevice).performClick()

        val add = viewOf<AddPhoneNumberBottomSheet>(activity)
        val number = add.findViewById<EditText>(AccountR.id.et_phone_number)
        number.setText("call me")
        add.findViewById<View>(AccountR.id.btn_send_code).performClick()
        assertEquals(View.VISIBLE, add.findViewById<View>(AccountR.id.tv_phone_error).visibility)
        assertEquals(R.id.addPhoneNumberBottomSheet, navController.currentDestination?.id)

        number.setText("+15551234567")
        add.findViewById<View>(AccountR.id.btn_send_code).performClick()
        val verify = viewOf<VerifyPhoneNumberOtpBottomSheet>(activity)
        val code = server.collection("otp").values.single().getString("otp_code")
        val pin = verify.findViewById<ViewGroup>(AccountR.id.phone_otp_pinview)
        code.forEachIndexed { i, digit -> (pin.getChildAt(i) as EditText).setText(digit.toString()) }
        verify.findViewById<View>(AccountR.id.btn_phone_otp_verify).performClick()
        waitFor { navController.currentDestination?.id == R.id.myAccountFragment }
        assertEquals(R.id.myAccountFragment, navController.currentDestination?.id)
        val stored = server.collection("account.settings").values.single()
        assertEquals("+15551234567", stored.keys().asSequence().map { stored.getString(it) }.single())
    }
}
