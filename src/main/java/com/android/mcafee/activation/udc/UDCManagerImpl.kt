/*
 * Fetches UDC assets from the cloud service and stores them in app state, reporting failures to
 * analytics. syncUDC checks connectivity and then enqueues an asynchronous Retrofit call. Its
 * callback either saves the body as JSON through AppStateManager or sends an error event built by
 * reportError. Nothing is returned to the caller.
 */
package com.android.mcafee.activation.udc

import android.app.Application

import com.android.mcafee.activation.udc.cloudservice.UDCApi
import com.android.mcafee.common.model.UDCResponseModel
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UDCManagerImpl(
    private val mApplication: Application,
    private val mUDCApi: UDCApi,
    private val mAppStateManager: AppStateManager) : UDCManager {

    companion object {
        private const val TAG: String = "UDCManager"

        // Asset types requested from the UDC service
        private const val assetType = "name,address,email,dob,phone,nationalID,creditCard,username,bankAccount,driversLicense,healthInsID"
    }

    /**
     * Publishes an onboarding REST error event. The hit label uses responseBody when it is
     * non-empty, otherwise code and message joined by a space, so a transport failure with code ""
     * and no message gives " Internet Failure".
     */
    private fun reportError(code: String,
                            message: String,
                            requestParam: String? = null,
                            apiUrl: String,
                            responseBody: String? = "",
                            response: Response<*>? = null) {
        ErrorActionAnalytics(
            action = "onboarding",
            errorId = code,
            source = apiUrl,
            errorOriginType = ErrorActionAnalytics.ErrorOriginType.REST_API,
            extras = requestParam ?: "",
            description = message,
            hitLabel1 = AnalyticsUtil.getHitLabel1(if (responseBody.isNullOrEmpty()) "${code} ${message}" else responseBody, response)).publish()
    }

    override fun syncUDC() {

        // Without a network the sync is skipped and no error is reported.
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d(TAG, "getCardDetailList No network")
            return
        }
        McLog.d(TAG,
            "syncUDC started")

        // The call runs asynchronously, and its callbacks arrive on the callback executor set on
        // the Retrofit instance that backs UDCApi.
        mUDCApi.getUDC(assetType, true).enqueue(object : Callback<UDCResponseModel> {
            override fun onFailure(call: Call<UDCResponseModel>, t: Throwable) {
                McLog.d(TAG,
                        "syncUDC: onFailure: Throwable: $t")

                reportError("", t.message ?: "Internet Failure", Gson().toJson(assetType), call.request().url.toString(), "", null)

            }

            override fun onResponse(call: Call<UDCResponseModel>, response: Response<UDCResponseModel>) {
                val code = response.code()
                McLog.d(TAG,
                        "syncUDC: onResponse: code:${code}")
                // Both 200 and 204 count as success and overwrite the saved UDC data with the body
                // serialized back to JSON.
                if (200 == code || 204 == code) {
                    mAppStateManager.setSaveUDCDataAll(Gson().toJson(response.body()))
                } else {
                    val error =  response.errorBody()?.string() ?: ""
                    McLog.d(TAG,
                        "syncUDC: onResponse: failed code:${code} error: ${error}")

                    // The status code becomes the error id, and the error body, when present,
                    // takes over the hit label.
                    reportError(code.toString(), response.message(), AnalyticsUtil.getHitLabel3(Gson().toJson(assetType), response), call.request().url.toString(), error, response)

                }


            }

        })
    }
}
