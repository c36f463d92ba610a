package com.zenrivio.oauth.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.oauth.TokenManagerImpl
import com.zenrivio.oauth.cloudservice.otp.OTPService
import com.zenrivio.oauth.cloudservice.otp.OnOTPRequestListener
import com.zenrivio.oauth.cloudservice.otp.OnOTPVerifiedListener
import com.zenrivio.oauth.dagger.OauthComponent
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

/**
 * The OTP actions (SendOtp, ResendOtp, VerifyOtp): event data "key", "value", "scope", "flow",
 * "transactionKey", "otpCode". The answer is broadcast inside the app: "status" true with
 * "response", or false with "error_code" and "error_msg".
 */
abstract class OTPActionBase(application: Application, event: Event, private val broadcastAction: String) :
    AndroidActionASync(application, event), OnOTPRequestListener, OnOTPVerifiedListener {
    @Inject
    lateinit var mOTPService: OTPService

    protected fun arg(name: String) = event.getData()[name] as? String ?: ""

    private fun broadcast(success: Boolean, response: String?, code: String?, message: String?) {
        application.sendBroadcast(Intent(broadcastAction).apply {
            setPackage(application.packageName)
            putExtra("status", success)
            response?.let { putExtra(TokenManagerImpl.RESPONSE, it) }
            code?.let { putExtra(TokenManagerImpl.ERROR_CODE, it) }
            message?.let { putExtra(TokenManagerImpl.ERROR_MESSAGE, it) }
        })
    }

    override fun onOTPRequestSent(response: String) = broadcast(true, response, null, null)
    override fun onOTPVerified(response: String) = broadcast(true, response, null, null)
    override fun onError(code: String, message: String) = broadcast(false, null, code, message)

    abstract fun request()

    abstract fun inject(component: OauthComponent)

    override fun run() {
        super.run()
        inject((application as OauthComponentProvider).getOauthComponent())
        request()
    }
}

class RequestOTPAction(application: Application, event: Event) : OTPActionBase(application, event, "com.zenrivio.pps.send.otp") {
    override fun inject(component: OauthComponent) = component.inject(this)
    override fun request() = mOTPService.sendOTP(arg("key"), arg("value"), arg("scope"), arg("flow"), this)
}

class ResendOtpAction(application: Application, event: Event) : OTPActionBase(application, event, "com.zenrivio.pps.resend.otp") {
    override fun inject(component: OauthComponent) = component.inject(this)
    override fun request() = mOTPService.reSendOTP(arg("key"), arg("value"), arg("scope"), arg("flow"), arg("transactionKey"), this)
}

class VerifyOTPAction(application: Application, event: Event) : OTPActionBase(application, event, "com.zenrivio.pps.verify.otp") {
    override fun inject(component: OauthComponent) = component.inject(this)
    override fun request() =
        mOTPService.verifyOTP(arg("key"), arg("value"), arg("scope"), arg("flow"), arg("transactionKey"), arg("otpCode"), this)
}
