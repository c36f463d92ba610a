/*
 * Adds the CSP token map held by the app state manager to each request as headers, or passes the
 * request on unchanged when no map is stored.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class EulaTokenInterceptor @Inject constructor(private val appStateManager: AppStateManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val tokenMap = appStateManager.getCspTokens()

        // An empty map is not null, so it still takes the rebuild path and the request goes out
        // with no added headers.
        return if (tokenMap == null) {
            chain.proceed(chain.request())
        } else {
            // every CSP token becomes a request header
            val newRequest: Request = chain.request().newBuilder().apply {
                tokenMap.keys.forEach {
                    // addHeader appends, so a name the request already carries ends up with two
                    // values.
                    addHeader(it, tokenMap[it].toString())
                }
            }.build()
            McLog.d("OkHttp", "${chain.request().url} is using Token headers ${tokenMap.keys}")
            McLog.d("OkHttp", "Header count ${tokenMap.size}")
            chain.proceed(newRequest)
        }
    }

    companion object
}
