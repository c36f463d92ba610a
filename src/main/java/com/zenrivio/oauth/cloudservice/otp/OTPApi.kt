package com.zenrivio.oauth.cloudservice.otp

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SendOTPApi {
    @POST("identity/v1/otp/send")
    fun sendOTP(@Body params: Map<String, String>): Call<SendResponseModel>

    @POST("identity/v1/otp/resend")
    fun resendOTP(@Body params: Map<String, String>): Call<SendResponseModel>
}

interface VerifyOTPApi {
    @POST("identity/v1/otp/verify")
    fun verifyOTP(@Body params: Map<String, String>): Call<VerifyResponseModel>
}

data class SendResponseModel(@SerializedName("transaction_key") val transactionKey: String?)

data class VerifyResponseModel(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("verified") val verified: Boolean?
)
