/*
 * Sends the request, reads the server's Date header and compares the server clock with the device
 * clock against the offset already stored. On a 403 where that offset grew by more than one
 * second, it stores the new offset, asks for fresh CSP security tokens and sends the request once
 * more with the new "ac" header. Any other response, or a 403 without a new token, is returned
 * unchanged.
 */
package com.zenrivio.oauth.interceptor

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class IncorrectDateTimeInterceptor @Inject constructor(
    private val appStateManager: AppStateManager,
    private val getCSPTokensProvider: GetCSPTokensProvider
)  : Interceptor {
    /**
     * Returns the new offset minus the stored one. With 5000 ms stored, a measured 7000 gives
     * 2000, which passes the 1000 ms test, while a measured 3000 gives -2000, which does not.
     */
    private fun calculateSkew(dateString: String): Long {
        val clockSkewTime = appStateManager.getClockSkewTime()
        val skewTime = parseServerTimeOffset(dateString) - clockSkewTime
        return skewTime
    }

    private fun parseServerTimeOffset(dateString: String): Long {

        // The pattern matches the HTTP-date form of the Date header, parsed in English and GMT so
        // the device locale and zone do not change the result.
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val date = sdf.parse(dateString)
        val serverMillis = date.time
        val systemMillis = System.currentTimeMillis()
        // A positive value means the server clock is ahead of the device clock.
        val skew = (serverMillis - systemMillis)
        McLog.d(TAG, "Caluclating Skew time and saving to AppStateManager $skew")
        return skew
    }

    private fun setClockSkewTime(skewTime: Long) {
        appStateManager.setClockSkewTime(skewTime)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        McLog.d(TAG,"Executing IncorrectDateTimeInterceptor")
        val request = chain.request()
        var response = chain.proceed(request)
        val dateString = response.headers["date"]
        if(dateString != null) {
            val skewTime = calculateSkew(dateString)
            val shouldRetry = skewTime > 1000L
            McLog.d(TAG,"shouldretry " + shouldRetry)
            McLog.d(TAG,"Response code "+response.code)
            if (!response.isSuccessful) {
                when (response.code) {
                    403 -> {
                        if(shouldRetry) {
                            McLog.d(TAG, "Executing 403 code block")
                            val skew = parseServerTimeOffset(dateString)
                            setClockSkewTime(skew)
                            val securityToken = getCSPTokensProvider.getSecurityTokens("")["ac"] as String?
                            securityToken?.let {
                                // OkHttp needs the first response closed before proceed is called
                                // again on the same chain.
                                response.close()
                                val updatedRequest = request.newBuilder().removeHeader("ac").addHeader("ac",it).build()
                                response =  chain.proceed(updatedRequest)
                            }
                        }
                    }

                }

            }
        }
        return response
    }

    companion object {
        private const val TAG = "IncorrectDateTimeInterceptor"
    }
}
