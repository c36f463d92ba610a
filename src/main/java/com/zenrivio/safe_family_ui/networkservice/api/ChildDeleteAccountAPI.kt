/*
 * Retrofit endpoint that posts a child-account deletion request with caller-built headers; the
 * Void result carries no body, so only the HTTP status shows success.
 */
package com.zenrivio.safe_family_ui.networkservice.api

import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ChildDeleteAccountAPI {
    @POST("Custom_API.svc/CreateSR")
    fun deleteChildAccount(
        @Body deleteChildAccountRequest: DeleteChildAccountRequest,
        @HeaderMap headerMap: Map<String, String>
    ): Call<Void>
}
