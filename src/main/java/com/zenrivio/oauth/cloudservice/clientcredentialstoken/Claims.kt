package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import com.google.gson.annotations.SerializedName

data class Claims(@SerializedName("client_id") val clientId: String)
