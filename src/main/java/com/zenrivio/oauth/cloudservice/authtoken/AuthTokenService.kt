package com.zenrivio.oauth.cloudservice.authtoken

import com.zenrivio.oauth.tokenproviders.AccessTokenProvider

/** The user's current access token, for the token manager. */
interface AuthTokenService {
    fun getAuthToken(): String?
}

class AuthTokenServiceImpl(private val accessTokenProvider: AccessTokenProvider) : AuthTokenService {
    override fun getAuthToken(): String? = accessTokenProvider.token()
}
