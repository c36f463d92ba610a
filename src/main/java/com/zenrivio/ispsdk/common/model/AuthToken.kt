package com.zenrivio.ispsdk.common.model

import android.content.Context
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zenrivio.ispsdk.common.storage.SecureStorage
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.exception.Error
import com.zenrivio.ispsdk.model.Callback
import com.zenrivio.ispsdk.model.Request
import org.json.JSONObject
import java.lang.reflect.Type

/** The tokens sent with a request: the access token as "Authorization", the id token as "id_authorization". */
class AuthToken(val accessToken: String, val idToken: String? = null)

/** Which token a request needs: none, or the token of the phone number verified by OTP (CSP's or Auth0's). */
enum class AuthTokenProviderType {
    NONE,
    CSP_OTP_VERIFIED_TOKEN,
    AUTH0_OTP_VERIFIED_TOKEN
}

interface AuthTokenProvider {
    fun getAuthToken(callback: Callback<AuthToken>)
}

/** Adds the security headers (CSP signature tokens) a request needs. */
interface SecurityHeaderProvider {
    fun getSecurityHeader(context: Context, request: Request, callback: Callback<Map<String, String>>)
}

/**
 * Gives the token provider for a request: the OTP-verified access token kept in the SDK's secure
 * storage (saved when the OTP was verified). Without one the call fails as a rejected token.
 */
class AuthTokenProviderFactory(val config: Config, val context: Context) {

    fun getAuthTokenProvider(type: AuthTokenProviderType, request: Request): AuthTokenProvider? {
        if (type == AuthTokenProviderType.NONE) return null
        return object : AuthTokenProvider {
            override fun getAuthToken(callback: Callback<AuthToken>) {
                val token = SecureStorage(context).getToken()
                if (token.isNullOrEmpty()) {
                    callback.onFailure(Error(10005, "No OTP verified token for ${type.name}"))
                } else {
                    callback.onSuccess(AuthToken(token))
                }
            }
        }
    }
}

/** Lets Gson read a JSON object field into an org.json JSONObject. */
class JSONObjectDeserializer : JsonDeserializer<JSONObject> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JSONObject =
        JSONObject(json.toString())
}
