package com.zenrivio.oauth.tokenproviders

/** Hands out the access token that authenticated calls carry. Blocking: never call on the UI thread. */
interface AccessTokenProvider {
    fun token(refreshTokenIfExpired: Boolean = false): String?

    fun refreshToken(resolveProvisionTransition: Boolean = false): String?

    fun isRefreshingTokenAutoManaged(): Boolean = false
}
