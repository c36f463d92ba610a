package com.zenrivio.ispsdk.csp.token

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.common.model.AuthTokenProviderType
import com.zenrivio.ispsdk.common.model.CSPSecurityHeaderProvider
import com.zenrivio.ispsdk.common.model.SecurityHeaderProvider
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.URLConfig
import com.zenrivio.ispsdk.model.BaseAPI
import com.zenrivio.ispsdk.model.Request
import org.json.JSONObject

/** The CSP token call: signed with the CSP security headers. */
internal class CSPAuthAPI(context: Context, config: Config) : BaseAPI<CSPAuthResponse>(context, config) {
    override fun getUrl() = URLConfig.getUrl("csp") + "/auth/v1/token"

    override fun parseJsonObject(jsonObject: JSONObject): CSPAuthResponse =
        gson.fromJson(jsonObject.toString(), CSPAuthResponse::class.java)

    override fun getAuthTokenProviderType() = AuthTokenProviderType.NONE

    override fun getSecurityHeaderProvider(): SecurityHeaderProvider? = CSPSecurityHeaderProvider()
}

class CSPAuthRequest(config: Config) : Request(config) {
    @Expose @SerializedName("client_id") var clientId: String = config.cspClientId
    @Expose @SerializedName("scope") var scope: String? = null
}

class CSPAuthResponse {
    @Expose @SerializedName("access_token") var accessToken: String? = null
    @Expose @SerializedName("expires_in") var expiresIn: Long = 0
}
