package com.android.mcafee.activation.common

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The Einstein sync calls: subscription, entitlements, device, device licence, features metadata. */
interface SyncApi {
    @GET("/subscriptions/v1/subscription")
    fun getSubscription(): Call<ResponseBody>

    @GET("/entitlements/v1/features")
    fun getEntitlements(): Call<ResponseBody>

    @POST("/apps/v2/devices/sync")
    fun syncDevice(@Body body: Map<String, String>): Call<ResponseBody>

    @POST("/apps/v2/devices/license")
    fun syncDeviceLicense(@Body body: Map<String, String>): Call<ResponseBody>

    @GET("/features/v1/metadata")
    fun getFeaturesMetadata(): Call<ResponseBody>
}

/** Runs [call]; gives the body text to [onSuccess], else the code and message to [onFailure]. */
fun enqueueText(call: Call<ResponseBody>, onSuccess: (String) -> Unit, onFailure: (String, String) -> Unit) {
    call.enqueue(object : retrofit2.Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
            if (response.isSuccessful) onSuccess(response.body()?.string() ?: "")
            else {
                onFailure(response.code().toString(), response.errorBody()?.string() ?: response.message())
                response.errorBody()?.close()
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) = onFailure("", t.message ?: "Internet Failure")
    })
}
