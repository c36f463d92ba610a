package com.zenrivio.oauth.cloudservice.clientcredentialstoken

interface ClientCredentialTokenService {
    fun getClientCredentialAfterCSPInit(data: Map<String, String>)

    fun getClientCredentialToken()
}
