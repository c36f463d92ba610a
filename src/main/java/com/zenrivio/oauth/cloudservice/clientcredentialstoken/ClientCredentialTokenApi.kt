package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ClientCredentialTokenApi {
    /** paramMap: the CSP security tokens of the request, sent as headers. */
    @POST("oauth/v1/token")
    fun getToken(@Body requestModel: RequestModel, @HeaderMap paramMap: Map<String, String>): Call<ResponseModel>
}
