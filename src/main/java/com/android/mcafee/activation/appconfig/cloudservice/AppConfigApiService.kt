package com.android.mcafee.activation.appconfig.cloudservice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AppConfigApiService {
    @GET("/apps/v2/configs")
    fun getAppConfig(@Query("aff_id") affId: String?, @Query("locale") locale: String?,
                     @Query("plan_classification") planClassification: String?): Call<ResponseBody>

    @GET("/apps/v2/configs")
    fun getAppConfig(@Query("aff_id") affId: String?, @Query("locale") locale: String?,
                     @Query("plan_classification") planClassification: String?,
                     @Query("channel_client_code") channelClientCode: String?): Call<ResponseBody>
}
