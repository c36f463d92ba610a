/*
 * Declares a Retrofit GET call that fetches analytics instrumentation information and parses it
 * into ResponseModel.
 */
package com.android.mcafee.activation.analytics.cloudservice

import retrofit2.Call
import retrofit2.http.GET

interface AnalyticsInformationApiService {
    @GET("/information/v2/analytics/instrumentation")
    fun getAnalyticsInformation(): Call<ResponseModel>
}
