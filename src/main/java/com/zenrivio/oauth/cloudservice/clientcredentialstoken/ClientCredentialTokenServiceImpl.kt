/*
 * Fetches a client-credentials token and reports the outcome through published events. Both public
 * methods first check connectivity, publishing a failure event with code "-1" and returning when
 * offline, then build the same request model from AppStateManager's CSP ids.
 * getClientCredentialAfterCSPInit runs the Retrofit call itself and, on success, stores the token
 * in AppStateManager with the current time. getClientCredentialToken instead serializes the
 * request to JSON and publishes it in a GetCSPTokenForClientCredentialApi event tagged
 * CSP_TOKEN_ID. In the direct call, every failure after the network check goes through
 * notifyFailure.
 */
package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import android.app.Application

import com.android.mcafee.eventsbus.Command
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.event.ClientCredentialTokenFetchFailedEvent
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.event.ClientCredentialTokenFetchSuccessEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "ClientCredentialTokenService"

class ClientCredentialTokenServiceImpl(
    private val mApplication: Application, val service: ClientCredentialTokenApi,
    val appStateManager: AppStateManager
) : ClientCredentialTokenService {

    /**
     * The claims field holds either a Claims object or an empty HashMap, which Gson writes as {}.
     * For example, an empty CSP client id yields claims {} while client_id still comes from the
     * CSP app id.
     */
    private fun buildRequestModel(): RequestModel {
        val claim = if (appStateManager.getCspClientId().isNotEmpty()) {
            Claims(clientId = appStateManager.getCspClientId())
        } else {
            HashMap<String, String>()
        }

        val requestModel = RequestModel(
            client_id = appStateManager.getCspAppId(),
            claims = claim,
            grant_type = "client_credentials"
        )
        return requestModel
    }

    /**
     * Each failure yields two publications, the failure event and then an onboarding REST_API
     * analytics error. The request JSON passed as subErrorCode becomes the analytics
     * requestParams.
     */
    private fun notifyFailure(code: String, msg: String, subErrorCode: String, url: String) {
        McLog.d(TAG, "Call failed notified code:$code, msg:$msg")
        ClientCredentialTokenFetchFailedEvent(
            code = code,
            msg = msg,
            subErrorCode = subErrorCode,
            url = url
        ).publish()
        ErrorActionAnalytics(
            appSectionName = "onboarding",
            errorCode = code,
            requestURL = url,
            errorOriginType = ErrorActionAnalytics.ErrorOriginType.REST_API,
            requestParams = subErrorCode,
            errorName = msg
        ).publish()
    }

    /**
     * The entries in data are passed to getToken as paramMap. The call is enqueued, so this method
     * returns before any result, and outcomes arrive only as events.
     */
    override fun getClientCredentialAfterCSPInit(
        data: Map<String, String>
    ) {
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d(TAG, "getClientCredentialTokenAfterCSPInit No network")
            ClientCredentialTokenFetchFailedEvent(
                code = "-1",
                msg = "No Internet"
            ).publish()
            return
        }
        val requestModelValue = buildRequestModel()
        McLog.d(TAG, "getClientCredentialTokenAfterCSPInit called")
        val tokenCall = service.getToken(
            requestModel = requestModelValue,
            paramMap = data
        )
        // The URL and the request JSON are captured before enqueueing so that every callback
        // branch can report them. Reading request() does not send the call.
        val url = tokenCall.request().url.toString()
        val subErrorCode = Gson().toJson(requestModelValue).toString()
        tokenCall.enqueue(object : Callback<ResponseModel> {
            override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
                McLog.d(TAG, "onFailure notified:${t}")
                // A transport failure has no HTTP status, so the code is an empty string. The
                // message falls back to "Internet Failure" when the throwable has none.
                notifyFailure(
                    code = "",
                    msg = t.message ?: "Internet Failure",
                    subErrorCode = subErrorCode,
                    url = url
                )
            }

            override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
                McLog.d(
                    TAG,
                    "onResponse notified isSuccess:${response.isSuccessful}, url ${url}"
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        McLog.d(TAG, "ClientCredentialToken received")
                        // The token is saved with the fetch time in milliseconds. Its expires_in
                        // is widened from Int to Long.
                        appStateManager.setClientCredentialToken(
                            AppStateManager.ClientCredentialTokenProperties(
                                System.currentTimeMillis(),
                                body.accessToken,
                                body.expiresIn.toLong(),
                                body.tokenType
                            )
                        )
                        // The success event carries the HTTP status code and status message, not
                        // the token.
                        ClientCredentialTokenFetchSuccessEvent(
                            code = response.code().toString(),
                            msg = response.message().toString()
                        ).publish()
                    } else {
                        // Response body null
                        notifyFailure(
                            code = response.code().toString(),
                            msg = "Empty Data",
                            subErrorCode = subErrorCode,
                            url = url
                        )
                    }
                } else {
                    //api error, included 4xx, 5xx
                    notifyFailure(
                        code = response.code().toString(),
                        msg = "Empty Data",
                        subErrorCode = subErrorCode,
                        url = url
                    )
                    // The error body is closed only in this branch, after the failure has been
                    // reported.
                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }
        })
    }

    override fun getClientCredentialToken() {
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d(
                TAG,
                "getClientCredentialToken No network"
            )
            ClientCredentialTokenFetchFailedEvent(
                code = "-1",
                msg = "No Internet"
            ).publish()
            return
        }
        val requestModelValue = buildRequestModel()
        // Only the JSON string of the request model travels in the published event, not the model
        // object.
        val requestModel = Gson().toJson(requestModelValue)
        GetCSPTokenForClientCredentialApi(
            uuid = CSP_TOKEN_ID,
            params = requestModel
        ).publish()
    }

    companion object {
        /**
         * Used as the uuid of the published token request event.
         */
        const val CSP_TOKEN_ID = "cspTokenClientCredential"
    }
}
