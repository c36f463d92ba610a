package com.zenrivio.oauth.cloudservice.otp

interface OTPService {
    fun sendOTP(key: String, value: String, scope: String, flow: String, listener: OnOTPRequestListener)

    fun reSendOTP(key: String, value: String, scope: String, flow: String, transactionKey: String, listener: OnOTPRequestListener)

    fun verifyOTP(key: String, value: String, scope: String, flow: String, transactionKey: String, otpCode: String,
                  listener: OnOTPVerifiedListener)
}

interface OnOTPRequestListener {
    /** response: the send answer as JSON (it carries the transaction key). */
    fun onOTPRequestSent(response: String)

    fun onError(code: String, message: String)
}

interface OnOTPVerifiedListener {
    fun onOTPVerified(response: String)

    fun onError(code: String, message: String)
}
