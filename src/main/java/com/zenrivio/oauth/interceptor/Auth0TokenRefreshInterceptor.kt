/*
 * Looks up an access token from the Auth0 manager for each request and falls back to the stored
 * token if that lookup throws. Only a non-blank token leads to a rebuilt request with Bearer and
 * "cd" client id headers.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that adds the Auth0 access token to requests,
 * falling back to the stored access token when it cannot be fetched.
 */
internal class Auth0TokenRefreshInterceptor @Inject constructor (private val authOManager: AuthOManager,
private val appStateManager: AppStateManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var accessToken: String? = null
        // runBlocking holds the OkHttp worker thread until the token lookup ends, so a slow lookup
        // delays this request.
        runBlocking {
            try {
                accessToken = authOManager.getAccessTokenSync().accessToken
            } catch (e: Exception) {
                accessToken = appStateManager.getAccessToken()
                McLog.d("OkHttp", "Auth0TokenRefreshInterceptor : ${e.message} -> stored AccessToken returned")
            }
        }
        // A null or blank token, from either source, lets the request go out as it was.
        return if (accessToken.isNullOrBlank()) {
            chain.proceed(chain.request())
        } else {
            try {
                val newRequest: Request = chain.request().newBuilder().addHeader("Authorization", "Bearer $accessToken")
                    .addHeader("cd", appStateManager.getCspClientId()).build()
                val url = chain.request().url
                McLog.d("OkHttp", "$url is using Token")
                chain.proceed(newRequest)
            } catch (e: Exception) {
                McLog.d("OkHttp", "Auth0TokenRefreshInterceptor : ${e.message} -> authorized request failed")
                // The try also covers chain.proceed, so network IOExceptions are rethrown
                // unchanged and any other exception from this branch is wrapped, which keeps the
                // failure an IOException for OkHttp callers.
                throw if (e is IOException) e else IOException(e)
            }
        }

    }

    companion object
}
