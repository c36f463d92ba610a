package com.android.mcafee.activation.auth0subscription.cloudservice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Auth0SubscriptionApi {
    @GET("/subscriptions/v1/subscriptions")
    fun fetchSubscriptionList(@Query("user_ref_id") userRefId: String): Call<SubscriptionResponse?>?

    @GET("/subscriptions/v1/strategy")
    fun fetchEntitlementStrategy(): Call<EntitlementStrategyResponseModel>

    @POST("/subscriptions/v1/strategy")
    fun fetchEntitlementStrategy(@Body requestModel: EntitlementStrategyRequestModel): Call<EntitlementStrategyResponseModel>?

    @POST("/subscriptions/v1/strategy/sticky")
    fun fetchEntitlementStickyStrategy(@Body requestModel: EntitlementStickyStrategyRequestModel): Call<EntitlementStrategyResponseModel>

    @POST("/subscriptions/v1/strategy/child")
    fun fetchEntitlementStrategyForChild(@Body requestModel: ChildSubscriptionRequestModel): Call<EntitlementStrategyResponseModel>

    @POST("/subscriptions/v1/activation_code/verify")
    fun verifyActivationCode(@Body requestModel: VerifyActivationCodeRequestModel): Call<Any?>?

    @POST("/subscriptions/v1/activation_code/decode")
    fun decodeEncodedActivationCode(@Body requestModel: DecodeEncodedActCodeReqModel): Call<ResponseBody>?

    @POST("/subscriptions/v1/subscriptions")
    fun createSubscription(@Body requestModel: CreateSubscriptionRequestModel): Call<CreateSubscriptionResponseModel?>?

    @POST("/subscriptions/v1/fake_to_real")
    fun moveFakeToReal(@Body requestModel: MoveFakeToRealRequestModel): Call<MoveFakeToRealResponseModel?>?
}
