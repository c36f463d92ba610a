package com.zenrivio.oauth.cloudservice.auth0customclaims

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface Auth0CustomClaimsApi {
    @POST("identity/v1/claims")
    fun generateCustomChildClaims(@Body requestModel: CustomChildClaimsRequestModel): Call<ResponseBody>
}
