/*
 * Sends, re-sends and verifies one-time passcodes through two Retrofit APIs, reporting results to
 * caller listeners and failures to analytics. Each public method first checks connectivity, then
 * builds its form fields with buildRequestParams and enqueues an asynchronous call. Send and
 * re-send responses go through handleSendResponse, while verify handles its response inline. On
 * both paths a successful body reaches the listener as a JSON string, and a failure reaches it as
 * a code and message string. sendOTP creates the transaction key, while reSendOTP and verifyOTP
 * take one from the caller.
 */
package com.zenrivio.oauth.cloudservice.otp

import android.app.Application
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.providers.ExternalDataProviders
import java.util.UUID
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OTPRequestServiceImpl @Inject constructor(
    private val mApplication: Application,
    private val sendOTPApi: SendOTPApi,
    private val verifyOTPApi: VerifyOTPApi,
    val externalDataProviders: ExternalDataProviders
) : OTPService {

    companion object {
        /**
         * Only this exact status counts as success; a 201 or 204, for example, takes the error
         * branch.
         */
        const val RESULT_OK = 200
    }

    /**
     * Builds the form map sent to the server. Key "email" adds an email field and key
     * "phone_number" adds a phone_number field; any other key adds neither. otp_code is added only
     * when otpCode has non-blank text, so the send and re-send calls, which use the "" default,
     * leave it out.
     */
    private fun buildRequestParams(
        key: String,
        value: String,
        scope: String,
        flow: String,
        transactionKey: String,
        otpCode: String = ""
    ): Map<String, String> {
        val requestParams = mutableMapOf<String, String>()

        requestParams["app_id"] = externalDataProviders.appId
        requestParams["aff_id"] = externalDataProviders.affId
        requestParams["culture"] = externalDataProviders.locale
        requestParams["scope"] = scope
        requestParams["flow"] = flow
        requestParams["transaction_key"] = transactionKey
        if (key == "email") {
            requestParams["email"] = value
        }
        if (key == "phone_number") {
            requestParams["phone_number"] = value
        }
        if (otpCode.isNotBlank()) {
            requestParams["otp_code"] = otpCode
        }
        return requestParams
    }

    /**
     * Publishes a REST_API error event tagged "OTPService"; requestParam carries the request
     * parameters serialized as JSON.
     */
    private fun publishError(api: String, code: String, message: String, requestParam: String) {

        ErrorActionAnalytics(
            null,
            "OTPService",
            code,
            api,
            requestParam,
            ErrorActionAnalytics.ErrorOriginType.REST_API,
            message,
            null,
            null
        ).publish()
    }

    private fun handleSendResponse(
        methodName: String,
        response: Response<SendResponseModel>,
        listener: OnOTPRequestListener,
        api: String,
        reqModel: String
    ) {

        // There are three outcomes: 200 with a body goes to onOTPRequestSent, 200 without a body
        // reports empty code and message, and any other status reports the code and message parsed
        // from the error body.
        if (response.code() == RESULT_OK) {
            if (response.body() != null) {
                try {
                    // Serializing the body again gives the listener a JSON string rather than the
                    // model; an exception here is reported as an error with empty code and
                    // message.
                    val jsonResponse = Gson().toJson(response.body())
                    if (jsonResponse != null) listener.onOTPRequestSent(jsonResponse)
                } catch (e: Exception) {
                    McLog.e("OTPRequestServiceImpl", "$methodName Exception : ${e.message}")
                    listener.onError("", "")
                    publishError(api, "", "", reqModel)
                }
            } else {
                listener.onError("", "")
                publishError(api, "", "", reqModel)
            }
        } else {
            var code = ""
            var message = ""
            // string() reads the error body, and the body is closed after reporting. Fields the
            // parser does not supply stay "" through the defaults above.
            val errorMessage = Utils.getApiError(response.errorBody()?.string())
            errorMessage?.code?.let { code = it }
            errorMessage?.message?.let { message = it }
            listener.onError(code, message)
            publishError(api, code, message, reqModel)
            OkhttpUtils.closeErrorBody(response.errorBody())
        }
    }

    /**
     * This API re-sends the OTP
     */
    override fun reSendOTP(
        key: String,
        value: String,
        scope: String,
        flow: String,
        transactionKey: String,
        listener: OnOTPRequestListener
    ) {

        // Without a network the listener gets code "-1" and "No Internet", no request is made and
        // nothing is published to analytics.
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d("OTPRequestServiceImpl", "reSendOTP No network")
            listener.onError("-1", "No Internet")
            return
        }

        val params = buildRequestParams(key, value, scope, flow, transactionKey)
        sendOTPApi.resendOTP(params).enqueue(object : Callback<SendResponseModel> {
            // Transport failures give the listener empty strings, while analytics receives the
            // throwable's message, or "Internet Failure" when it has none.
            override fun onFailure(call: Call<SendResponseModel>, t: Throwable) {
                listener.onError("", "")
                publishError(
                    call.request().url.toString(),
                    "",
                    t.message ?: "Internet Failure",
                    Gson().toJson(params)
                )
            }

            override fun onResponse(
                call: Call<SendResponseModel>,
                response: Response<SendResponseModel>
            ) {
                handleSendResponse(
                    "resendOTP",
                    response,
                    listener,
                    call.request().url.toString(),
                    Gson().toJson(params)
                )
            }
        })
    }

    /**
     * This API triggers an OTP.
     */
    override fun sendOTP(
        key: String,
        value: String,
        scope: String,
        flow: String,
        listener: OnOTPRequestListener
    ) {

        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d("OTPRequestServiceImpl", "sendOTP No network")
            listener.onError("-1", "No Internet")
            return
        }
        // Generate unique identifier as transactionKey
        val transactionKey = UUID.randomUUID().toString()

        // The freshly generated key goes into the request, and a caller passes it back when
        // calling reSendOTP or verifyOTP.
        val params = buildRequestParams(key, value, scope, flow, transactionKey)

        sendOTPApi.sendOTP(params).enqueue(object : Callback<SendResponseModel> {
            override fun onFailure(call: Call<SendResponseModel>, t: Throwable) {
                listener.onError("", "")
                publishError(
                    call.request().url.toString(),
                    "",
                    t.message ?: "Internet Failure",
                    Gson().toJson(params)
                )
            }

            override fun onResponse(
                call: Call<SendResponseModel>,
                response: Response<SendResponseModel>
            ) {
                handleSendResponse(
                    "requestOTP",
                    response,
                    listener,
                    call.request().url.toString(),
                    Gson().toJson(params)
                )
            }
        })
    }

    override fun verifyOTP(
        key: String,
        value: String,
        scope: String,
        flow: String,
        transactionKey: String,
        otpCode: String,
        listener: OnOTPVerifiedListener
    ) {

        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d("OTPRequestServiceImpl", "verifyOTP No network")
            listener.onError("-1", "No Internet")
            return
        }

        // This is the only call that passes otpCode, so only verification requests can carry the
        // otp_code field.
        val params = buildRequestParams(key, value, scope, flow, transactionKey, otpCode)
        verifyOTPApi.verifyOTP(params).enqueue(object : Callback<VerifyResponseModel> {
            override fun onFailure(call: Call<VerifyResponseModel>, t: Throwable) {
                listener.onError("", "")
                publishError(
                    call.request().url.toString(),
                    "",
                    t.message ?: "Internet Failure",
                    Gson().toJson(params)
                )
            }

            override fun onResponse(
                call: Call<VerifyResponseModel>,
                response: Response<VerifyResponseModel>
            ) {
                // A 200 with a null body also falls to the error branch; if no error can be
                // parsed, code and message default to "".
                if (response.code() == RESULT_OK && response.body() != null) {
                    listener.onOTPVerified(Gson().toJson(response.body()))
                } else {
                    val apiError = Utils.getApiError(response.errorBody()?.string())
                    val code = apiError?.code ?: ""
                    val message = apiError?.message ?: ""
                    listener.onError(code, message)
                    publishError(
                        call.request().url.toString(),
                        code,
                        message,
                        Gson().toJson(params)
                    )
                    // The error body is closed only after string() has read it for parsing.
                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }
        })
    }
}
