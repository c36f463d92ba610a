package com.android.mcafee.common.event

/** Verifies the one-time code [otpCode] the user entered for the transaction [transactionKey]. */
class VerifyOtp(key: String, value: String, scope: String, flow: String, transactionKey: String, otpCode: String) :
    SendOtp(key, value, scope, flow) {
    init {
        data["transactionKey"] = transactionKey
        data["otpCode"] = otpCode
    }
}
