/*
 * Token response, with Gson mapping the snake_case JSON keys access_token, expires_in and
 * token_type onto these properties.
 */
package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import com.google.gson.annotations.SerializedName

data class ResponseModel(

    @SerializedName("access_token")
    val accessToken : String,

    @SerializedName("expires_in")
    val expiresIn : Int,

    @SerializedName("token_type")
    val tokenType : String
)
