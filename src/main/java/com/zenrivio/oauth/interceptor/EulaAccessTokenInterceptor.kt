/*
 * Fetches a EULA token for the current CSP client id on every request and, when one comes back,
 * adds it as a Bearer Authorization header.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.cloudservice.eulatoken.EulaTokenService
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EulaAccessTokenInterceptor @Inject constructor(private val tokenProvider: EulaTokenService,private val appStateManager: AppStateManager)
    : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The lookup runs synchronously on the OkHttp thread, once per request, and this class
        // keeps no cached copy.
        val token = tokenProvider.getEulaTokenSync(appStateManager.getCspClientId())

        return if (token == null) {
            chain.proceed(chain.request())
        } else {
            // Unlike the other token interceptors, no "cd" client id header is added here.
            val newRequest: Request =
                chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build()
            McLog.d("OkHttp", "${chain.request().url} is using Token")
            chain.proceed(newRequest)
        }
    }

    companion object
}
