/*
 * Adds the injected provider's token as the Authorization header, and the CSP client id as a "cd"
 * header, to each request when a token exists.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.tokenproviders.AccessTokenProvider
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class  KeyCardAccessTokenInterceptor  @Inject constructor(private var tokenProvider: AccessTokenProvider, private var mAppStateManager: AppStateManager): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenProvider.token()

        return if (token == null) {
            chain.proceed(chain.request())
        } else {
            // The token is sent as it is, with no "Bearer " prefix, so any scheme prefix has to be
            // part of the provider's value.
            val newRequest: Request = chain.request().newBuilder().addHeader("Authorization", token)
                .addHeader("cd", mAppStateManager.getCspClientId()).build()
            McLog.d("OkHttp", "${chain.request().url} is using Token")
            chain.proceed(newRequest)
        }
    }

    companion object
}
