package com.android.mcafee.activation.eula.cloudservicetrackv2

import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackEulaApi {
    @POST("/eula/v2/track")
    fun trackEula(@Body request: TrackEulaRequest): Call<ResponseBody>
}

data class TrackEulaRequest(
    @SerializedName("eula_version") val eulaVersion: String,
    @SerializedName("privacy_version") val privacyVersion: String,
    @SerializedName("csp_client_id") val cspClientId: String,
    @SerializedName("culture") val culture: String
)
