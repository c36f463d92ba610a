package com.android.mcafee.common.event

/** Sends the one-time code of the transaction [transactionKey] again. */
class ResendOtp(key: String, value: String, scope: String, flow: String, transactionKey: String) :
    SendOtp(key, value, scope, flow) {
    init {
        data["transactionKey"] = transactionKey
    }
}
