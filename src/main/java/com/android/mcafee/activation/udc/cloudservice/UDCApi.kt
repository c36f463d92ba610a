/*
 * Retrofit definition of the UDC assets request, which sends the asset type list and the email
 * verification flag as query parameters.
 */
package com.android.mcafee.activation.udc.cloudservice

import com.android.mcafee.common.model.UDCResponseModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UDCApi {
    @GET("/udc/v1/assets")
    fun getUDC(
        @Query("assetType") model: String,
        @Query("email_verified") emailVerified: Boolean
    ): Call<UDCResponseModel>
}
