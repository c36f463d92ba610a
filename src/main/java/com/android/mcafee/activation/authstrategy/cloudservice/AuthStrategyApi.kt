package com.android.mcafee.activation.authstrategy.cloudservice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthStrategyApi {
    /** product: "M1A", or "m1ac" on a child's device. */
    @POST("/identity/v1/auth_strategy")
    fun getAuthStrategy(@Query("product") product: String, @Body requestModel: RequestModel): Call<ResponseBody>
}
