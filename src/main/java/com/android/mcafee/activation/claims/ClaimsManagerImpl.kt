/*
 * Fetches claims from the cloud service without blocking, copies provisionId and affId from the
 * reply into ExternalDataProvider, and reports the outcome as published events. getClaims checks
 * connectivity first, then publishes a progress event and enqueues the call. The callback
 * publishes success, or sends every failure through reportFailure, which publishes a failure event
 * together with an analytics record. The only state written is on ExternalDataProvider, and only
 * after a successful reply that has a body.
 */
package com.android.mcafee.activation.claims

import android.app.Application
import com.android.mcafee.activation.claims.cloudservice.ClaimsApi
import com.android.mcafee.activation.claims.cloudservice.ResponseModel
import com.android.mcafee.activation.claims.event.EventClaimsSyncFailed
import com.android.mcafee.activation.claims.event.EventClaimsSyncProgress
import com.android.mcafee.activation.claims.event.EventClaimsSyncSuccess
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClaimsManagerImpl(
    private val mApplication: Application,
    private val service: ClaimsApi,
    private val externalDataProvider: ExternalDataProvider
) : ClaimsManager {

    /**
     * Publishes the failure event with the code and message, then an analytics record that takes
     * errorCode as its layer, errorMessage as its errorCode field, path as moduleName and
     * requestParam as message (an empty string when null, which is the case for every caller
     * here).
     */
    private fun reportFailure(errorCode: String, errorMessage: String,requestParam:String?=null,path:String) {
        EventClaimsSyncFailed(errorCode, errorMessage).publish()
        ErrorActionAnalytics(eventName = "tokenService", layer = errorCode, moduleName = path,message = requestParam ?: "",
            errorOriginType = ErrorActionAnalytics.ErrorOriginType.REST_API, errorCode = errorMessage).publish()
    }

    override fun getClaims() {
        // When offline it returns before the progress event, so listeners get a failure with code
        // "-1" and no progress event first, and no analytics record is sent.
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            EventClaimsSyncFailed("-1", "No Internet").publish()
            return
        }

        EventClaimsSyncProgress().publish()

        // enqueue runs the request in the background, so getClaims returns before any result; the
        // outcome is known only through the events.
        service.getClaims().enqueue(object : Callback<ResponseModel?> {
            override fun onResponse(
                call: Call<ResponseModel?>,
                response: Response<ResponseModel?>,
            ) {
                if (response.isSuccessful) {
                    // A 2xx reply with a null body, such as a 204, counts as a failure with "Empty
                    // Data" and its HTTP code, and nothing is stored.
                    response.body()?.let { model ->
                        externalDataProvider.provisionId = model.provisionId
                        externalDataProvider.affId = model.affId
                        EventClaimsSyncSuccess().publish()
                    } ?: kotlin.run {
                        reportFailure(response.code().toString(), "Empty Data",path=call.request().url.toString())
                    }
                } else {
                    // The error body is read fully into a string before reporting and is closed
                    // only afterwards.
                    val errorMessage = response.errorBody()?.string() ?: ""
                    reportFailure(response.code().toString(), errorMessage,path=call.request().url.toString())
                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }

            override fun onFailure(call: Call<ResponseModel?>, t: Throwable) {
                // A transport failure has no HTTP code, so the error code is an empty string and
                // the message comes from the throwable.
                reportFailure("", t.message ?: "",path=call.request().url.toString())
            }
        })
    }
}
