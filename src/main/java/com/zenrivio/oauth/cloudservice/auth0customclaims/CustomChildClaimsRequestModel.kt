package com.zenrivio.oauth.cloudservice.auth0customclaims

import com.google.gson.annotations.SerializedName

data class CustomChildClaimsRequestModel(
    @SerializedName("provision_id") val provisionId: String,
    @SerializedName("csp_client_id") val cspClientId: String
)
