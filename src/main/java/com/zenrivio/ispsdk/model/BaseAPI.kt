/*
 * Runs one SDK API call as an asynchronous chain. execute stores the request and optionally merges
 * security headers. It then fetches an auth token unless the request already has an Authorization
 * header, and posts the Gson-built body through NetworkIO as either a normal or a
 * service-discovery call. Successful responses are parsed by the subclass's parseJsonObject and
 * checked by validateResponse; failures become Error objects via parseErrorResponse. Every later
 * step reads the shared request field set in execute, so a second execute on the same instance
 * replaces it for any call still in flight.
 */
package com.zenrivio.ispsdk.model

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenrivio.android.debug.McLog
import com.zenrivio.ispsdk.common.model.AuthToken
import com.zenrivio.ispsdk.common.model.AuthTokenProvider
import com.zenrivio.ispsdk.common.model.AuthTokenProviderFactory
import com.zenrivio.ispsdk.common.model.AuthTokenProviderType
import com.zenrivio.ispsdk.common.model.JSONObjectDeserializer
import com.zenrivio.ispsdk.common.model.SecurityHeaderProvider
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.OTPFlow
import com.zenrivio.ispsdk.network.NetworkIO
import com.zenrivio.ispsdk.network.VolleyNetworkIO
import org.json.JSONException
import org.json.JSONObject

/**
 * Base class for all the SDK API's. Handles the generic tasks common to all the API's.
 */
internal abstract class BaseAPI<T> (val context: Context,val config: Config) {

    /**
     * Set only by execute; reading it earlier, for example through getUrl or getRequestJSON,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var request: Request
    var networkIO: NetworkIO = VolleyNetworkIO (context)
    var gson : Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(JSONObject::class.java,JSONObjectDeserializer())
            .create()
    var authTokenProviderFactory: AuthTokenProviderFactory = AuthTokenProviderFactory(config, context)

    companion object {

        const val TAG = "BaseAPI"
    }


    /**
     * Method to execute the request.
     *
     * @param apiRequest Request object
     * @param callback Callback object
     */
    open fun execute(apiRequest: Request, callback: Callback<T>, isSDRequest: Boolean = false) {
        // Assigned before the log lines because getUrl and getRequestJSON in subclasses may read
        // the request.
        request = apiRequest
        McLog.d(TAG, "execute() url=${getUrl()}")
        McLog.d(TAG, "execute() requestJSON=${getRequestJSON()}")
        McLog.d(TAG, "execute() request headers=${request.headers.keys}")

        // The default returns null, so requests go straight to the token step unless a subclass
        // supplies a provider.
        val securityHeaderProvider = getSecurityHeaderProvider()
        if (securityHeaderProvider != null) {
            securityHeaderProvider.getSecurityHeader(context, request, object : Callback<Map<String,String>> {

                override fun onSuccess(result: Map<String, String>) {
                    // Provider headers are merged into the request, replacing any existing value
                    // under the same key, before the token is looked up.
                    request.headers.putAll(result)
                    getAccessTokenAndExecute(callback, isSDRequest)
                }

                override fun onFailure(error: com.zenrivio.ispsdk.exception.Error) {
                    callback.onFailure (error)
                }
            })
        } else {
            getAccessTokenAndExecute (callback, isSDRequest)
        }
    }


    private fun getAccessTokenAndExecute(callback: Callback<T>, isSDRequest: Boolean) {
        // The type is NONE when the request already holds an Authorization header, so a
        // caller-supplied access token skips the token fetch.
        if (getAuthTokenProviderType() != AuthTokenProviderType.NONE) {
            val tokenProvider = getAuthTokenProvider()
            if (tokenProvider != null) {
                tokenProvider.getAuthToken(object : Callback<AuthToken> {
                    override fun onFailure(error: com.zenrivio.ispsdk.exception.Error) {
                        callback.onFailure(error)
                    }

                    override fun onSuccess(result: AuthToken) {
                        // Writes Authorization and, when present, id_authorization into the
                        // headers before the post reads them.
                        request.addAuthToken(result)
                        if (isSDRequest) {
                            executeServiceDiscovery(callback)
                        } else {
                            executeRequest(callback)
                        }
                    }
                })
            }
        }
        else if (isSDRequest) {
            executeServiceDiscovery(callback)
        }
        else {
            executeRequest (callback)
        }

    }

    /**
     * Method to execute the network request
     */
    internal fun executeRequest(callback: Callback<T>) {
        try {

            // The post gets the headers as they stand after the security and token steps, with the
            // body rebuilt from the request. Exceptions thrown while building or starting the call
            // are reported as error 10003 instead of propagating.
            networkIO.post(getUrl(), request.headers,
                    getRequestJSON(),
                    object : NetworkIO.NetworkCallback {

                        override fun onSuccess(response: JSONObject) {
                            handleSuccess2(response,callback)
                        }

                        override fun onFailure(error: com.zenrivio.ispsdk.exception.Error?, status: Int, response: String) {
                            handleFailure(error, status, response,callback)
                        }
                    })
        } catch (e: Exception) {
            McLog.e(TAG, "executeNetworkRequest() exception:${e.message}")
            callback.onFailure (com.zenrivio.ispsdk.exception.Error(10003, "General error :${e.message}"))
        }
    }

    /**
     * Method to execute the service discovery network request
     */
    internal fun executeServiceDiscovery(callback: Callback<T>) {
        try {

            // Same flow as executeRequest but sent through postServiceDiscovery; both paths share
            // the same success and failure handling.
            networkIO.postServiceDiscovery(getUrl(), request.headers,
                    getRequestJSON(),
                    object : NetworkIO.NetworkCallback {

                        override fun onSuccess(response: JSONObject) {
                            handleSuccess2(response,callback)
                        }

                        override fun onFailure(error: com.zenrivio.ispsdk.exception.Error?, status: Int, response: String) {
                            handleFailure(error, status, response,callback)
                        }
                    })
        } catch (e: Exception) {
            McLog.e(TAG, "executeNetworkRequest() exception:${e.message}")
            callback.onFailure (com.zenrivio.ispsdk.exception.Error(10003, "General error :${e.message}"))
        }
    }


    /**
     * Method to validate the response
     */
    open fun validateResponse(response: T): com.zenrivio.ispsdk.exception.Error? {
        // Applies only when both the request and the parsed response are Transaction. Any
        // transactionId mismatch gives error 10004, and subclasses may override to add checks.
        if (request is Transaction && response is Transaction &&
            (request as Transaction).transactionId != response.transactionId) {
            return com.zenrivio.ispsdk.exception.Error(10004)
        }
        return null
    }


    abstract fun getUrl () : String

    @Throws(JSONException::class)
    abstract fun parseJsonObject(jsonObject: JSONObject) : T

    private fun handleSuccess2 (responseJsonObject: JSONObject, callback: Callback<T>) {
        McLog.d(TAG, "handleSuccess() response=$responseJsonObject")
        val responseResult: T
        val validationError: com.zenrivio.ispsdk.exception.Error?
        try {

            // Parsing and validation share one try, so an exception from either becomes a 10003
            // failure. The return that follows ensures the callback is invoked only once.
            responseResult = parseJsonObject(responseJsonObject)
            validationError = validateResponse (responseResult)
            McLog.d(TAG, "handleSuccess() validationError=$validationError")

        } catch (e: Exception) {
            McLog.e(TAG, "handleSuccess() exception while parsing response ${e.message}")
            val error = (com.zenrivio.ispsdk.exception.Error(10003, "General error ${e.message}"))
            callback.onFailure (error)
            return
        }
        if (validationError != null) {
            callback.onFailure (validationError)
        }
        else {
            callback.onSuccess (responseResult)
        }
    }

    protected open fun handleFailure(error: com.zenrivio.ispsdk.exception.Error?, status: Int, errorResponse: String, callback: Callback<T>) {
        McLog.d (TAG, "handleFailure() status=$status errorResponse=$errorResponse error=$error")
        // An Error already supplied by NetworkIO wins; the raw body is parsed only when that error
        // is null.
        callback.onFailure (error ?: parseErrorResponse (status, errorResponse))
    }

    protected open fun parseErrorResponse (statusCode: Int, response: String) : com.zenrivio.ispsdk.exception.Error {
        McLog.d(TAG, "parseErrorResponse() statusCode=$statusCode response $response")
        // Starts with the HTTP status as code and the raw body as description. These are
        // overwritten only by fields found in the body.
        val error = com.zenrivio.ispsdk.exception.Error(statusCode, response)
        try {

            if (!TextUtils.isEmpty(response)) {
                val jsonObject = JSONObject(response)
                // The "code"/"message" pair is checked first;
                // "response_code"/"response_description" is used only when "code" is absent. For
                // example, status 401 with body {"code":40101,"message":"expired"} gives code
                // 40101, which the remap below turns into 10005 with description "expired".
                if (jsonObject.has("code")) {
                    error.errorCode = jsonObject.getInt("code")
                    if (jsonObject.has("message")) {
                        error.errorDescription = jsonObject.getString("message")
                    }
                } else if (jsonObject.has("response_code")) {
                    error.errorCode = jsonObject.getInt("response_code")
                    if (jsonObject.has("response_description")) {
                        error.errorDescription = jsonObject.getString("response_description")
                    }
                }
            }

            // Auth token rejection codes are reported as an auth failure
            if (error.errorCode == 40101 || error.errorCode == 40102) {
                error.errorCode = 10005
            }
        }
        catch (e: Exception) {
            // A non-JSON body or a non-integer code lands here. The error keeps whatever was set
            // before the exception, and the 10005 remap is skipped.
            McLog.e(TAG, "parseErrorResponse() exception while parsing error response ${e.message}")
        }
        return error
    }

    protected open fun getSecurityHeaderProvider(): SecurityHeaderProvider? {
        return null
    }

    protected open fun getRequestJSON(): JSONObject {
        // With the Gson setup above, the body holds aff_id, csp_app_id, transaction_id and params.
        return JSONObject (gson.toJson(request))
    }

    protected open fun getAuthTokenProvider() : AuthTokenProvider? {
        return authTokenProviderFactory.getAuthTokenProvider(getAuthTokenProviderType(), request)
    }

    protected open fun getAuthTokenProviderType(): AuthTokenProviderType {
        // An Authorization header already on the request means no token is fetched. Otherwise
        // config.otpFlow chooses AUTH0 or the CSP token type.
        if (request.hasAccessToken()) {
            return AuthTokenProviderType.NONE
        }
        else if (config.otpFlow == OTPFlow.AUTH0) {
            return AuthTokenProviderType.AUTH0_OTP_VERIFIED_TOKEN
        }
        else {
            return AuthTokenProviderType.CSP_OTP_VERIFIED_TOKEN
        }
    }
}
