/*
 * Retrofit interface for the family service's REST endpoints, covering user and account lookups,
 * invitations, app and domain categories, policies, app decisions, installed apps, permission
 * slips and device mapping. Each method only builds a Call; nothing is sent until the caller
 * executes or enqueues it. Every @Path name must match its placeholder in the route exactly, and
 * path values are URL-encoded.
 */
package com.zenrivio.safe_family_ui.networkservice.api

import com.zenrivio.safe_family_ui.model.AllowedApps
import com.zenrivio.safe_family_ui.model.Decisions
import com.zenrivio.safe_family_ui.model.DeclineInvitationModel
import com.zenrivio.safe_family_ui.model.Devices
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetAppMetaDataResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.model.InstalledApps
import com.zenrivio.safe_family_ui.model.Invitation
import com.zenrivio.safe_family_ui.model.User
import com.zenrivio.safe_family_ui.model.Users

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SafeFamilyAPI {
    /**
     * Returns the singular User model, while the account lookup below returns the Users list
     * wrapper.
     */
    @GET("trek/account-func/api/v2/users")
    fun getUserData(@Query("emailAddress") emailID: String): Call<User>

    /**
     * With Void the response body is discarded, so success is judged from the status code alone.
     */
    @POST("trek/account-orch/v1/invitations/{invitationRefId}/accept")
    fun acceptInvitation(@Path("invitationRefId") redID: String): Call<Void>

    @PATCH("trek/account-func/api/v1/accounts/invitations/{invitationRefID}")
    fun declineInvitation(
        @Path("invitationRefID") redID: String,
        @Body model: DeclineInvitationModel
    ): Call<ResponseBody>

    /**
     * Both filters go in the query string, and the status text is sent as given.
     */
    @GET("trek/account-func/api/v1/invitations")
    fun checkInvitation(
        @Query("invitationSentTo") emailID: String,
        @Query("associationStatus") status: String
    ): Call<Invitation>

    @GET("trek/appinfo-orch/apps/v1/categories/android")
    fun getAppCategories(): Call<GetAppCategoriesResponse>

    @GET("trek/appinfo-orch/apps/v1/metadata/android/{app-id}")
    fun getAppMetaData(@Path("app-id") appId: String): Call<GetAppMetaDataResponse>

    @GET("trek/policystore-orch/policy-store/v1/domain-category-list")
    fun getDomainCategories(): Call<GetDomainCategoriesResponse>

    /**
     * Both IDs are required; the subscription ID comes before the user ID in the route, as in the
     * permission-slip route.
     */
    @GET("trek/policystore-orch/policy-store/v2/user-profile/subscription/{subref-id}/users/{usrref-id}")
    fun getPolicies(
        @Path("subref-id") subRefID: String,
        @Path("usrref-id") senderUserRefID: String
    ): Call<GetUserPolicyResponse>

    @GET("trek/account-func/api/v1/accounts/{accountRefID}")
    fun getAccountData(@Path("accountRefID") accountRefID: String): Call<Users>

    @GET("trek/appinfo-orch/apps/v2/decisions/{device-id}")
    fun getDecisions(@Path("device-id") deviceID: String): Call<Decisions>

    /**
     * ResponseBody results here and in the decline and addDevice calls hand back the raw body,
     * which the caller must close.
     */
    @PUT("trek/appinfo-orch/apps/v1/installed/devices/{device-id}")
    fun sendInstalledApps(
        @Path("device-id") deviceID: String,
        @Body model: InstalledApps
    ): Call<ResponseBody>

    @POST("trek/policystore-orch/policy-store/v2/permissionslips/subscription/{subref-id}/users/{usrref-id}")
    fun sendPermissionSlip(
        @Path("subref-id") subRefID: String,
        @Path("usrref-id") userRefID: String,
        @Body allowedApps: AllowedApps
    ): Call<Void>

    @PUT("trek/appinfo-orch/apps/v2/devicemap/subscriptions/{sub-ref-id}/users/{user-ref-id}")
    fun addDevice(
        @Path("sub-ref-id") subRefID: String,
        @Path("user-ref-id") userRefID: String,
        @Body model: Devices
    ): Call<ResponseBody>
}
