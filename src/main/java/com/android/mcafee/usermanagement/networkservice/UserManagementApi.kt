package com.android.mcafee.usermanagement.networkservice

import com.android.mcafee.common.utils.UsersData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path

/** Einstein account API: the account's users and the user's settings (e.g. the SMS phone number). */
interface UserManagementApi {
    @GET("trek/account-func/api/v1/accounts/{accountRefID}")
    fun getAccountUsers(@Path("accountRefID") accountRefID: String): Call<UsersData>

    /** Body: "feature", "key", "value" and, for a verified value, "otp_code". */
    @PUT("trek/account-func/api/v1/settings")
    fun saveSetting(@Body setting: Map<String, String>): Call<ResponseBody>

    /** Body: "feature", "key", "value". */
    @HTTP(method = "DELETE", path = "trek/account-func/api/v1/settings", hasBody = true)
    fun removeSetting(@Body setting: Map<String, String>): Call<ResponseBody>

    /** The settings of one feature, key to value. */
    @GET("trek/account-func/api/v1/settings/{feature}")
    fun getSettings(@Path("feature") feature: String): Call<Map<String, String>>
}
