package com.zenrivio.ispsdk.otp.model

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.common.model.AuthTokenProviderType
import com.zenrivio.ispsdk.common.model.CSPSecurityHeaderProvider
import com.zenrivio.ispsdk.common.model.SecurityHeaderProvider
import com.zenrivio.ispsdk.common.storage.SecureStorage
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.URLConfig
import com.zenrivio.ispsdk.model.BaseAPI
import org.json.JSONObject

/** The OTP calls of the CSP service: signed with the CSP security headers, sent without a user token. */
internal abstract class OTPBaseAPI(context: Context, config: Config, private val path: String) :
    BaseAPI<OTPResponse>(context, config) {
    override fun getUrl() = URLConfig.getUrl("otp") + path

    override fun parseJsonObject(jsonObject: JSONObject): OTPResponse =
        gson.fromJson(jsonObject.toString(), OTPResponse::class.java)

    override fun getAuthTokenProviderType() = AuthTokenProviderType.NONE

    override fun getSecurityHeaderProvider(): SecurityHeaderProvider? = CSPSecurityHeaderProvider()
}

internal class SendOTPAPI(context: Context, config: Config) : OTPBaseAPI(context, config, "/otp/v1/send")

internal class ResendOTPAPI(context: Context, config: Config) : OTPBaseAPI(context, config, "/otp/v1/resend")

/** Verifies the code; the access token it answers with is kept as the OTP-verified token of later calls. */
internal class VerifyOTPAPI(context: Context, config: Config) : OTPBaseAPI(context, config, "/otp/v1/verify") {
    override fun parseJsonObject(jsonObject: JSONObject): OTPResponse {
        val response = super.parseJsonObject(jsonObject)
        response.accessToken?.takeIf { it.isNotEmpty() }?.let { SecureStorage(context).saveToken(it) }
        return response
    }
}

class OTPResponse {
    @Expose @SerializedName("transaction_key") var transactionKey: String? = null
    @Expose @SerializedName("access_token") var accessToken: String? = null
    @Expose @SerializedName("response_code") var responseCode: Int = 0
}
