package com.android.mcafee.usermanagement.networkservice

import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The delete-account service (base DELETE_ACCOUNT_URL): opens a deletion request for the admin. */
interface DeleteAccountApi {
    @POST("Custom_API.svc/CreateSR")
    fun deleteAccount(
        @Body deleteAccountRequest: DeleteAccountRequest,
        @HeaderMap headerMap: Map<String, String>
    ): Call<Void>
}
