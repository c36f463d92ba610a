package com.zenrivio.oauth

import com.android.mcafee.eventsbus.Event
import com.zenrivio.oauth.cloudservice.otp.OnOTPRequestListener
import com.zenrivio.oauth.cloudservice.otp.OnOTPVerifiedListener
import com.zenrivio.oauth.event.OTPSendProgressEvent
import com.zenrivio.oauth.event.OTPVerificationProgressEvent

/** The answers of TokenManagerImpl's OTP calls go out as the progress events, now with a "status". */
private fun publishResult(event: Event, value: String, success: Boolean, response: String?, code: String?, message: String?) {
    event.getData()["value"] = value
    event.getData()["status"] = success
    response?.let { event.getData()[TokenManagerImpl.RESPONSE] = it }
    code?.let { event.getData()[TokenManagerImpl.ERROR_CODE] = it }
    message?.let { event.getData()[TokenManagerImpl.ERROR_MESSAGE] = it }
    event.publish()
}

open class SendOTPCallback(private val value: String) : OnOTPRequestListener {
    override fun onOTPRequestSent(response: String) = publishResult(OTPSendProgressEvent(), value, true, response, null, null)
    override fun onError(code: String, message: String) = publishResult(OTPSendProgressEvent(), value, false, null, code, message)
}

class ReSendOTPCallback(value: String) : SendOTPCallback(value)

class VerifyOTPCallback(private val value: String) : OnOTPVerifiedListener {
    override fun onOTPVerified(response: String) = publishResult(OTPVerificationProgressEvent(), value, true, response, null, null)
    override fun onError(code: String, message: String) = publishResult(OTPVerificationProgressEvent(), value, false, null, code, message)
}
