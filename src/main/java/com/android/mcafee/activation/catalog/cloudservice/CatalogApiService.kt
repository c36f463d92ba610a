package com.android.mcafee.activation.catalog.cloudservice

import com.android.mcafee.purchase.data.CatalogPlanDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CatalogApiService {
    @GET("/catalog/v1/plans")
    fun getCatalogDetails(@Query("client_code") planName: String, @Query("channel_client_code") channelClientCode: String): Call<CatalogPlanDetails>
}
