/*
 * Asks a remote endpoint which authentication strategy applies, and reports the answer through
 * published events instead of a return value. Each public entry point builds a RequestModel with
 * its own value, type and intent, plus the parsed affId. Every entry point funnels into
 * sendAuthStrategyRequest, which checks connectivity, builds a fresh Retrofit API for each call
 * and enqueues the request asynchronously. Outcomes come back as EventAuthStrategySuccess or
 * EventAuthStrategyFailure, and failures after a request also publish an ErrorActionAnalytics
 * event.
 */
package com.android.mcafee.activation.authstrategy

import android.app.Application
import com.android.mcafee.activation.authstrategy.cloudservice.AuthStrategyApi
import com.android.mcafee.activation.authstrategy.cloudservice.AuthStrategyManager
import com.android.mcafee.activation.authstrategy.cloudservice.RequestModel
import com.android.mcafee.activation.authstrategy.event.EventAuthStrategyFailure
import com.android.mcafee.activation.authstrategy.event.EventAuthStrategySuccess
import com.android.mcafee.activation.providers.ConfigProvider
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthStrategyManagerImpl(private val mApplication: Application, private val mOkHttpConnections: OkHttpConnections,
                                                        val okHttpClient: OkHttpClient, val configProvider: ConfigProvider,
                                                        val authOManager: AuthOManager,
                                                        val mAppStateManager: AppStateManager
) : AuthStrategyManager {

    /**
     * When there is no network, it publishes a failure with code "-1" and sends no request, so no
     * analytics event follows.
     */
    private fun sendAuthStrategyRequest(requestModel: RequestModel) {
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d("AuthStrategyMgr", "getAuthStrategy No network")
            EventAuthStrategyFailure("-1", "No Internet").publish()

        } else {
            // child flow uses its own query parameter value
            createAuthStrategyApi().getAuthStrategy(if (mAppStateManager.isChildFlow) "m1ac" else "M1A", requestModel)
                    .enqueue(object : Callback<ResponseBody> {
                        // A transport failure has no HTTP status, so the error code is an empty
                        // string, and a null throwable message becomes an empty string too.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            reportAuthStrategyFailure("", t.message
                                    ?: "", Gson().toJson(requestModel), call.request().url.toString())
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // Any 2xx counts as success. The whole body is read into a string, so
                            // a missing body still publishes success with "".
                            if (response.isSuccessful) {
                                val result = response.body()?.string() ?: ""
                                EventAuthStrategySuccess(result).publish()
                            } else {
                                // The error body is read before it is closed, and the text is
                                // reported alongside the status code, for example "404".
                                val errorMessage = response.errorBody()?.string()
                                reportAuthStrategyFailure(response.code().toString(),
                                        errorMessage ?: "", Gson().toJson(requestModel), call.request().url.toString())
                                OkhttpUtils.closeErrorBody(response.errorBody())
                            }
                        }
                    })
        }
    }

    /**
     * Stored credentials are cleared before the create_account request is sent.
     */
    private fun requestCreateAccountStrategy() {
        authOManager.clearCredentials()
        // The affId must parse as a decimal int, because a non-numeric value throws
        // NumberFormatException before any request is made, and every entry point shares this
        // rule.
        sendAuthStrategyRequest(RequestModel(null, null, "create_account", Integer.parseInt(mAppStateManager.affId)))
    }

    private fun createAuthStrategyApi(): AuthStrategyApi {
        return buildRetrofit().create(AuthStrategyApi::class.java)
    }

    /**
     * A null einsteinUrl becomes an empty base URL, which the Retrofit builder rejects. The
     * callback executor decides which thread runs onResponse and onFailure.
     */
    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl(configProvider.einsteinUrl ?: "")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mOkHttpConnections.callbackExecutor)
                .client(okHttpClient)
                .build()
    }

    /**
     * The failure event goes to listeners, while the analytics event records the code, the URL,
     * the request as JSON and the message under "onboarding".
     */
    private fun reportAuthStrategyFailure(errorCode: String, errorMessage: String, requestParam: String?, apiUrl: String) {
        EventAuthStrategyFailure(errorCode, errorMessage).publish()
        ErrorActionAnalytics(null, "onboarding", errorCode, apiUrl,
                requestParam ?: "", ErrorActionAnalytics.ErrorOriginType.REST_API, errorMessage).publish()
    }

    override fun getAuthStrategy() {
        // The intent is "hide_signup" only when the treatment is exactly "on"; any other value,
        // null included, sends a null intent.
        val intent = if ("on" == mAppStateManager.northStarSplitTreatment) "hide_signup" else null
        sendAuthStrategyRequest(RequestModel(null, null, intent, Integer.parseInt(mAppStateManager.affId)))
    }

    /**
     * Sends the account id typed as "encoded_account_id" with intent "client_upgrade".
     */
    override fun getAuthStrategyForAccountId(accountId: String, dataMigrationFlow: Boolean) {
        sendAuthStrategyRequest(RequestModel(accountId, "encoded_account_id", "client_upgrade", Integer.parseInt(mAppStateManager.affId)))
    }

    /**
     * Only the exact string "create_account" takes the credential-clearing path, and every other
     * value falls back to getAuthStrategy.
     */
    override fun getAuthStrategyForFlow(value: String) {
        if (value == "create_account") requestCreateAccountStrategy() else getAuthStrategy()
    }

    /**
     * Despite its name, this method sends the value typed as "email" with intent "lock_email".
     */
    override fun getAuthStrategyFromAccountId(value: String) {
        sendAuthStrategyRequest(RequestModel(value, "email", "lock_email", Integer.parseInt(mAppStateManager.affId)))
    }

    /**
     * Sends the code typed as "activation_code" with intent "add_device".
     */
    override fun getAuthStrategyFromActivationCode(code: String) {
        sendAuthStrategyRequest(RequestModel(code, "activation_code", "add_device", Integer.parseInt(mAppStateManager.affId)))
    }

    /**
     * Uses the same "client_upgrade" intent as the account-id request but types the value as
     * "sub_ref_id".
     */
    override fun getAuthStrategyFromSubRefId(subRefId: String) {
        sendAuthStrategyRequest(RequestModel(subRefId, "sub_ref_id", "client_upgrade", Integer.parseInt(mAppStateManager.affId)))
    }

    companion object
}
