package com.zenrivio.safe_family_ui

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.FamilyRoutes
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.widget.PinView
import com.zenrivio.safe_family.AppBlockingActivity
import com.zenrivio.safe_family.receivers.DeviceAppAdminReceiver
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ParentOtpOverrideTest : ChildDevice() {
    /**
     * H6: the block screen shown when the child tries to remove the app's device admin offers the
     * parent's override: a code is sent to the parent's e-mail; a wrong code is refused, the right one
     * releases the admin.
     */
    @Test
    fun theParentsEmailCodeReleasesTheDeviceAdmin() {
        setUpChildDevice()
        val state = app.mBackgroundInitializer.mAppStateManager
        FamilyRoutes.account(server, state.acctRefId(), JSONArray()
            .put(JSONObject().put("role", JSONObject().put("roleName", "Parent"))
                .put("emails", JSONArray().put(JSONObject().put("emailAddress", PARENT)))))
        val blockScreen = Robolectric.buildActivity(AppBlockingActivity::class.java,
            Intent(app, AppBlockingActivity::class.java).putExtra("PackageName", app.packageName).putExtra("tag", "device_admin"))
            .setup().get()
        blockScreen.findViewById<View>(com.zenrivio.safe_family.R.id.action_btn).performClick()
        val activity = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(blockScreen).nextStartedActivity).setup().get()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id == R.id.sendOTPFragment })
        assertTrue(waitFor(30) { state.parentEmailId == PARENT })

        val admin = ComponentName(app, DeviceAppAdminReceiver::class.java)
        val policy = app.getSystemService(DevicePolicyManager::class.java)
        // A wrong code is refused and keeps the admin; the child can have a code sent again.
        val code = sendCodeAndEnter(activity) { it.reversed() }
        val incorrect = activity.findViewById<TextView>(R.id.tv_incorrect_code)
        assertTrue(waitFor(30) { incorrect.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.passcode_incorrect), incorrect.text.toString())
        assertTrue(policy.isAdminActive(admin))
        activity.findViewById<View>(R.id.tv_resend_code).performClick()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id == R.id.sendOTPFragment })

        sendCodeAndEnter(activity) { it }
        assertTrue(waitFor(30) { !policy.isAdminActive(admin) })
        assertTrue(code != code.reversed())
        assertEquals("OTPServiceFragment", nav(activity).currentDestination?.label)
        assertFalse(server.collection("auth0_codes").containsKey(PARENT))
    }

    /** Has the parent's code sent, and enters it as [typed] turns it; returns the code sent. */
    private fun sendCodeAndEnter(activity: BaseActivity, typed: (String) -> String): String {
        assertTrue(waitFor(30) { activity.findViewById<View>(R.id.enter_otp_btn)?.isEnabled == true })
        activity.findViewById<View>(R.id.enter_otp_btn).performClick()
        assertTrue(waitFor(30) { activity.findViewById<View>(R.id.pv_number_otp) != null })
        val code = server.collection("auth0_codes")[PARENT]!!.getString("code")
        val pin = activity.findViewById<PinView>(R.id.pv_number_otp)
        typed(code).forEachIndexed { i, digit -> (pin.getChildAt(i) as EditText).setText(digit.toString()) }
        return code
    }

    companion object {
        const val PARENT = "parent@example.com"
    }
}
