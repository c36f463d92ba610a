/*
 * Requests custom claims from a claims endpoint through Retrofit, either asynchronously,
 * announcing the result as success or failure events on the Command bus, or synchronously,
 * returning the raw body. Both paths build the request from the provision id and CSP client id
 * held in AppStateManager. They then check the response body's subRefId, deviceId and appId and
 * report anomalies through error analytics. On acceptance, parseClaims stores the claims JSON and
 * grid and sends user ref id analytics. The asynchronous path runs generateCustomClaims, then
 * enqueueClaimsRequest, whose callback goes to onClaimsFailure or onClaimsResponse.
 */
package com.zenrivio.oauth.cloudservice.auth0customclaims

import android.app.Application
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.DeviceUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.cloudservice.auth0customclaims.event.EventCustomClaimsFailure
import com.zenrivio.oauth.cloudservice.auth0customclaims.event.EventCustomClaimsSuccess
import com.zenrivio.oauth.providers.OauthConfigProvider
import java.net.HttpURLConnection
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps only its constructor collaborators as fields and holds no mutable state of its own, so
 * claim results persist only through what AppStateManager stores.
 */
class Auth0CustomClaimsManagerImpl(mApplication: Application, mOkHttpClient: OkHttpClient, mStateManager: AppStateManager, mConfigProvider: OauthConfigProvider, mOkHttpConnections: OkHttpConnections, ledgerManager: LedgerManager) : Auth0CustomClaimsManager {

    companion object {
        private val TAG = Auth0CustomClaimsManagerImpl::class.java.simpleName
    }

    private val application = mApplication

    private val okHttpClient = mOkHttpClient

    private val appStateManager = mStateManager

    private val configProvider = mConfigProvider

    /**
     * Used only for its callback executor, which is the executor Retrofit uses to deliver the
     * asynchronous onResponse and onFailure callbacks.
     */
    private val okHttpConnections: OkHttpConnections = mOkHttpConnections

    /**
     * Consulted only when a response carries an invalid device id, to see whether the
     * "user_authenticated" state lets the user through anyway.
     */
    private val ledgerManager = ledgerManager

    /**
     * Well-formed claims are kept whole as the custom claims JSON (acctrefid, usrrefid... are read
     * from it). A missing key is skipped. Malformed JSON is only logged, so the caller still carries
     * on with the raw data.
     */
    private fun parseClaims(data: String) {
        try {
            val jsonObject = JSONObject(data)
            // Runs only after the JSONObject constructor has parsed the data, so a malformed body
            // is never stored as the claims JSON.
            appStateManager.setCustomClaimsJson(data)

            if (jsonObject.has("usrrefid")) {
                val userRefId = jsonObject.getString("usrrefid")
                McLog.d(TAG, "userRefId = $userRefId")
                // A present usrrefid produces two analytics events, one generic and one for MoE,
                // through sendUserRefIdAnalytics.
                sendUserRefIdAnalytics(userRefId)
            }
            if (jsonObject.has("grid")) {
                val grid = jsonObject.getString("grid")
                McLog.d(TAG, "grid = $grid")
                // The grid is written only when the key exists, so a response without it leaves
                // any previously stored grid unchanged.
                appStateManager.setGrid(grid)
            }
        } catch (e: JSONException) {
            McLog.e(TAG, "Exception = $e")
        }
    }

    private fun enqueueClaimsRequest(requestModel: CustomChildClaimsRequestModel) {
        // The request model is captured by the callback so both outcomes can attach it, serialised
        // with Gson, to error analytics.
        api().generateCustomChildClaims(requestModel).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onClaimsFailure(call, requestModel, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onClaimsResponse(call, requestModel, response)
            }

        })
    }

    private fun api(): Auth0CustomClaimsApi {
        // Builds a new Retrofit instance and API proxy on every call; nothing is cached between
        // requests.
        return getRetrofit().create(Auth0CustomClaimsApi::class.java)
    }

    private fun onClaimsFailure(call: Call<ResponseBody>,
                                customClaimsRequestModel: CustomChildClaimsRequestModel,
                                t: Throwable) {
        McLog.d(TAG, "" + t.message)
        // The failure event's code is the literal "Failed" rather than an HTTP status, since no
        // response exists on this path.
        Command.publish(EventCustomClaimsFailure("Failed", t.message + "-Custom Claims."))
        // responseBody is empty here, so sendErrorAnalytics builds hitLabel1 from code and
        // description, e.g. "Failed timeout-Custom Claims.".
        sendErrorAnalytics("Failed",
                t.message + "-Custom Claims.",
                Gson().toJson(customClaimsRequestModel),
                call.request().url.toString(),
                "onboarding",
                "", null)
    }

    private fun onClaimsResponse(call: Call<ResponseBody>,
                                 customClaimsRequestModel: CustomChildClaimsRequestModel,
                                 response: Response<ResponseBody>) {
        McLog.d(TAG, "code = " + response.code())

        // true lets the user proceed with the claims
        val isInValidDevId: Boolean
        // These two carry the outcome of the validation tree below to the single analytics call
        // and the single success or failure publish at the end.
        var isSendErrorEvent = false
        var errorDesc = ""

        McLog.d(TAG, "body = " + response.body())

        // Taken for a non-2xx status; for example a 401 publishes a failure with code "401" and
        // reports the error body text.
        if (!response.isSuccessful && HttpURLConnection.HTTP_OK != response.code()) {
            Command.publish(EventCustomClaimsFailure(response.code().toString(),
                    "Custom Claims. unsuccessful response"))

            sendErrorAnalytics(response.code().toString(),
                    "Custom Claims. unsuccessful response",
                    Gson().toJson(customClaimsRequestModel),
                    call.request().url.toString(),
                    "onboarding",
                    response.errorBody()?.string(), response)

                // The error body has already been read into the analytics call above, so it is
                // closed only after that read.
                OkhttpUtils.closeErrorBody(response.errorBody())
        } else {
            // The body is read once into a string; a null body becomes "" and so takes the
            // blank-body branch below.
            val data: String = response.body()?.string() ?: ""
            McLog.d(TAG, "body string = $data")
            if (data.isNotBlank()) {
                // In child flow hasValidSubRefId and hasValidAppId always return true, so for
                // well-formed JSON only the device id check can block a child.
                if (isJsonObject(data) && hasValidSubRefId(data)) {
                    val responseModel = JSONObject(data)
                    // optString yields an empty string when deviceId is absent, and that empty
                    // value is what isValidDevId receives.
                    val deviceid = responseModel.optString("deviceId")
                    if (DeviceUtils.isValidDevId(deviceid)) {
                        if (hasValidAppId(data)) {
                            McLog.d(TAG, "all claims data are valid, allow user to proceed")
                            isInValidDevId = true
                        } else {
                            McLog.d(TAG, "missing appid in claim response, send the analytics and allow user to proceed")
                            errorDesc = "missing appid in claim response"
                            isSendErrorEvent = true
                            isInValidDevId = true
                        }
                    } else {
                        // An invalid device id is tolerated in the child flow or once the ledger
                        // records user_authenticated; the error is still reported but the claims
                        // are accepted.
                        if (appStateManager.isChildFlow || ledgerManager.isStatePresent("user_authenticated")) {
                            McLog.d(TAG, "missing/in-correct deviceid in claim response, send the analytics and allow user to proceed")
                            isInValidDevId = true

                            errorDesc = "invalid deviceid in claim response"
                            isSendErrorEvent = true
                        } else {
                            McLog.d(TAG, "missing/in-correct deviceid in claim response, send the analytics and block the user")
                            errorDesc = "invalid deviceid in claim response"
                            isInValidDevId = false
                            isSendErrorEvent = true
                        }
                    }
                } else {
                    // Also reached when the body is not a JSON object at all, in which case the
                    // same subrefid description is reported.
                    McLog.d(TAG, "missing subrefid in claim response, send the analytics and block the user")
                    isInValidDevId = false
                    errorDesc = "missing subrefid in claim response"
                    isSendErrorEvent = true
                }

                if (isSendErrorEvent) {
                    // Uses the "missing_claims" screen name and passes the body, so hitLabel1
                    // carries the response text rather than code and description.
                    sendErrorAnalytics(response.code().toString(),
                            errorDesc,
                            Gson().toJson(customClaimsRequestModel),
                            call.request().url.toString(),
                            "missing_claims",
                            data, response)
                }

                if (isInValidDevId) {
                    // parseClaims runs before the success event, so stored claims and grid are
                    // already in AppStateManager when subscribers react.
                    parseClaims(data)
                    Command.publish(EventCustomClaimsSuccess(data))
                } else {
                    Command.publish(EventCustomClaimsFailure(response.code().toString(), errorDesc))
                }
            } else {
                // A 2xx response with a blank body is treated as a failure, with both an event and
                // analytics.
                Command.publish(EventCustomClaimsFailure(response.code().toString(),
                        "Custom Claims. Response Body is null"))
                sendErrorAnalytics(response.code().toString(),
                        "Custom Claims. Response Body is null",
                        Gson().toJson(customClaimsRequestModel),
                        call.request().url.toString(),
                        "missing_claims",
                        data, response)
            }
        }
    }

    /**
     * Returns true for a non-blank appId; otherwise the result is the child-flow flag, e.g.
     * {"appId":""} outside the child flow gives false. Callers in the async path have already
     * confirmed the data parses.
     */
    private fun hasValidAppId(data: String): Boolean {
        val jsonObject = JSONObject(data)
        if (jsonObject.has("appId")) {
            val appId = jsonObject.getString("appId")
            if (appId.isNotBlank()) {
                return true
            }
        }
        return appStateManager.isChildFlow
    }

    /**
     * Same rule as hasValidAppId for subRefId. In the sync path it is called without an
     * isJsonObject guard, so a malformed body throws here and is caught by that method's catch.
     */
    private fun hasValidSubRefId(data: String): Boolean {
        val jsonObject = JSONObject(data)
        if (jsonObject.has("subRefId")) {
            val subrefId= jsonObject.getString("subRefId")
            if (subrefId.isNotBlank()) {
                return true
            }
        }
        return appStateManager.isChildFlow
    }

    /**
     * Parses only to test; the resulting object is discarded and each checker parses the string
     * again.
     */
    private fun isJsonObject(data: String): Boolean {
        return try {
            JSONObject(data)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * hitLabel1 uses the response body when one is given and non-empty, otherwise "errorCode
     * errorDesc"; hitLabel3 is built from the serialised request model.
     */
    private fun sendErrorAnalytics(errorCode: String?,
                                   errorDesc: String?,
                                   requestParam: String?,
                                   apiName: String?,
                                   screenName: String? = "onboarding",
                                   responseBody: String? = "",
                                   responseData: Response<*>? = null) {
        ErrorActionAnalytics(originType = ErrorActionAnalytics.ErrorOriginType.REST_API,
                screenName = screenName,
                apiName = apiName,
                hitLabel1 = AnalyticsUtil.getHitLabel1(if (responseBody.isNullOrEmpty()) "$errorCode $errorDesc" else responseBody, responseData),
                hitLabel3 = AnalyticsUtil.getHitLabel3(requestParam, responseData),
                errorName = errorDesc,
                errorCode = errorCode).publish()
    }

    /**
     * Publishes the generic user attribute event first and then the MoE event, each as its own
     * SendAnalyticsEvent.
     */
    private fun sendUserRefIdAnalytics(userRefId: String) {
        val eventData = HashMap<String, Any>()
        eventData["userAttribute"] = "userAttribute"
        eventData["user_ref_id"] = userRefId
        Command.publish(SendAnalyticsEvent(eventData))
        sendUserRefIdToMoE(userRefId)
    }

    private fun sendUserRefIdToMoE(userRefId: String) {
        val eventData = HashMap<String, Any>()
        eventData["userAttributeToMoE"] = ""
        eventData["user_ref_id"] = userRefId
        Command.publish(SendAnalyticsEvent(eventData))
    }

    /**
     * Every early exit publishes a failure with code "-1", so subscribers always get an event,
     * even when no request is sent.
     */
    override fun generateCustomClaims() {
        if (!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "getCardDetailList No network")
            Command.publish(EventCustomClaimsFailure("-1", "Custom Claims. No Internet"))
            return
        }
        McLog.d(TAG, "provisionId = " + appStateManager.provisionId + " and subRefId = " + appStateManager.subRefId()
                + " ")
        // The check is on provisionId, which is also the first value of the request model built
        // below.
        if (appStateManager.provisionId.isEmpty()) {
            Command.publish(EventCustomClaimsFailure("-1", "Custom Claims. subrefID is empty"))
            return
        }
        McLog.d(TAG, "cspClientId = " + appStateManager.cspClientId)
        enqueueClaimsRequest(CustomChildClaimsRequestModel(appStateManager.provisionId,
                appStateManager.cspClientId))
    }

    /**
     * This returns null with no network, on a non-2xx response, when the subRefId check fails, or
     * when an exception is raised.
     * On success the raw body is returned after parseClaims has run. Unlike generateCustomClaims,
     * this method publishes no success or failure events.
     */
    override fun generateCustomClaimsSync(): String? {
        if (!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "generateCustomClaimsSync No network")
            return null
        }
        var body: String? = null
        // Unlike the async path, there is no empty provisionId check here; the request is sent
        // whatever the stored value is.
        val customClaimsRequestModel = CustomChildClaimsRequestModel(appStateManager.provisionId,
                appStateManager.cspClientId)
        var apiUrl: String? = null
        try {
            val apiRequestObj = api().generateCustomChildClaims(customClaimsRequestModel)
            // Captured before execution so the catch block can still report the endpoint if
            // execute throws.
            apiUrl = apiRequestObj.request().url.toString()
            // a separate call is executed; apiRequestObj only supplies the request url
            val response = api().generateCustomChildClaims(customClaimsRequestModel).execute()
            if (!response.isSuccessful) {
                // Reports the HTTP status message as the description and the error body as
                // responseBody, then returns null.
                sendErrorAnalytics(response.code().toString(), response.message() ?: "",
                        Gson().toJson(customClaimsRequestModel),
                        response.raw().request.url.toString(),
                        "onboarding",
                        response.errorBody()?.string(), response)
                OkhttpUtils.closeErrorBody(response.errorBody())
                return null
            }
            body = response.body()?.string()
            // A null or blank body is only reported and not returned as null, so the caller
            // receives that null or blank body.
            if (!body.isNullOrBlank()) {
                if (hasValidSubRefId(body)) {
                    parseClaims(body)
                } else {
                    sendErrorAnalytics(response.code().toString(), "missing subrefid in claim response",
                            Gson().toJson(customClaimsRequestModel),
                            apiRequestObj.request().url.toString(),
                            "missing_claims",
                            body, response)
                    // Returns null without calling parseClaims, so a response without a subRefId
                    // stores nothing outside the child flow.
                    return null
                }
            } else {
                sendErrorAnalytics(response.code().toString(), "claim response is empty",
                        Gson().toJson(customClaimsRequestModel),
                        apiRequestObj.request().url.toString(),
                        "missing_claims", body, response)
            }
        } catch (e: Exception) {
            McLog.e(TAG, "generateCustomChildClaims() exception : " + e.localizedMessage)
            sendErrorAnalytics("",
                    e.localizedMessage ?: "",
                    Gson().toJson(customClaimsRequestModel),
                    apiUrl,
                    "onboarding",
                    responseData = null)
            return null
        }
        return body
    }

    /**
     * Public and rebuilt per call; the base URL comes from the config provider, so a changed
     * einsteinURL takes effect on the next request.
     */
    fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(configProvider.einsteinURL)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .client(okHttpClient)
                .callbackExecutor(okHttpConnections.callbackExecutor)
                .build()
    }
}
