package com.android.mcafee.usermanagement.myaccount.data

import com.google.gson.annotations.SerializedName

/** Answer of an OTP verification: the token proving the code was right. */
data class VerifyOtpResponsePhoneNumber(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("verified") val verified: Boolean = false
)
