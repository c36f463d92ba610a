/*
 * Request body sent to the token endpoint, with claims typed Any so that either an object or a map
 * can be serialized.
 */
package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import com.google.gson.annotations.SerializedName

data class RequestModel(
    @SerializedName("client_id")
    val client_id: String,
    @SerializedName("claims")
    val claims: Any,
    @SerializedName("grant_type")
    val grant_type: String
)
