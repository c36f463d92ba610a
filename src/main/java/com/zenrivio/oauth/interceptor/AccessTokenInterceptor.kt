/*
 * Adds the current access token as a Bearer Authorization header, and the CSP client id as a "cd"
 * header, to each OkHttp request, or sends the request unchanged when there is no token.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.tokenproviders.AccessTokenFactory
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AccessTokenInterceptor  @Inject constructor(private val tokenProviderFactory: AccessTokenFactory, private val mAppStateManager: AppStateManager): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The provider is taken from the factory on every call, so a change in which provider the
        // factory returns applies from the next request.
        val accessTokenProvider = tokenProviderFactory.accessTokenProvider
        val token = accessTokenProvider.token()

        return if (token == null) {
            chain.proceed(chain.request())
        } else {
            val newRequest: Request = chain.request().newBuilder().addHeader("Authorization", "Bearer $token")
                .addHeader("cd", mAppStateManager.getCspClientId()).build()
            McLog.d("OkHttp", "${chain.request().url} is using Token")
            chain.proceed(newRequest)
        }
    }

    companion object
}
