package com.android.mcafee.activation.claims.cloudservice

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.GET

interface ClaimsApi {
    @GET("/identity/v1/claims")
    fun getClaims(): Call<ResponseModel?>
}

data class ResponseModel(
    @SerializedName("provision_id") val provisionId: String = "",
    @SerializedName("aff_id") val affId: String = ""
)
