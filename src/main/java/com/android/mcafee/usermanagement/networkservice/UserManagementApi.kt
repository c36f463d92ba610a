package com.android.mcafee.usermanagement.networkservice

import com.android.mcafee.common.utils.UsersData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** Einstein account API. */
interface UserManagementApi {
    @GET("trek/account-func/api/v1/accounts/{accountRefID}")
    fun getAccountUsers(@Path("accountRefID") accountRefID: String): Call<UsersData>
}
