/*
 * Turns the outgoing request's body into text and asks GetCSPTokensProvider for security tokens
 * computed from that text. Each returned entry is added to the request as a header before the
 * request is passed on, and the response comes back untouched.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.tokenproviders.AccessTokenProvider
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/*
   Interceptor that adds the CSP security tokens of the request body as HTTP headers to the request.
 */
class RefreshTokenInterceptor @Inject constructor(
        private val tokenProvider: AccessTokenProvider,
        private val mAppStateManager: AppStateManager,
        private val getCSPTokensProvider: GetCSPTokensProvider
) : Interceptor {

    /**
     * A null body leaves the buffer empty and yields an empty string. If writing the body throws
     * IOException, the fixed text "did not work" is returned instead and becomes the input for the
     * token lookup.
     */
    private fun requestBodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            if (request != null)
                request.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var requestBody = requestBodyToString(request.body)
        var responseTokens = getCSPTokensProvider.getSecurityTokens(requestBody)
        var mBuilder = request.newBuilder()
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays and the token value is added beside it.
        for (key in responseTokens.keys) {
            mBuilder.addHeader(key, responseTokens.get(key).toString())
        }
        McLog.d("OkHttp","Header count " + responseTokens.size)
        request = mBuilder.build()

        val response = chain.proceed(request)

        return response
    }
}
