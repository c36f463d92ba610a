package com.zenrivio.solnovik.network.core

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    /** Posts a batch of records to the profile's Kong url. */
    @POST
    fun uploadEventToKong(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any
    ): Call<ResponseBody?>
}
