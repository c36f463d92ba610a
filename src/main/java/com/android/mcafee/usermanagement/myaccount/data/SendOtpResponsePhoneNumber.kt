package com.android.mcafee.usermanagement.myaccount.data

import com.google.gson.annotations.SerializedName

/** Answer of an OTP send/resend: the transaction to verify against and the resend limits. */
data class SendOtpResponsePhoneNumber(
    @SerializedName("transaction_key") val transactionKey: String? = null,
    @SerializedName("resend_remaining") val resendRemaining: Int = 1,
    @SerializedName("resend_after_seconds") val resendAfterSeconds: Int = 0
)
