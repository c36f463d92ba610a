/*
 * Logs each HTTP call that passes through OkHttp and times it, tagging every log line with one
 * random UUID so that the lines of calls running at the same time can be matched up. The request's
 * URL, method, headers and body are logged before the chain proceeds. After that, either the
 * response's code, headers, body and elapsed time are logged, or, if proceeding throws, the
 * exception's message and elapsed time are logged and the exception is rethrown. The response body
 * is read fully into memory for logging, so a new body built from those bytes is returned in its
 * place.
 */
package com.zenrivio.oauth.interceptor

import com.zenrivio.android.debug.McLog
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class PPSLoggingInterceptor : Interceptor {

    companion object {
        private const val LOG_TAG = "OkHttpCall"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A new UUID for each call ties that call's Start, Request, Response and End lines
        // together.
        val uid = UUID.randomUUID().toString()
        val request = chain.request()

        // Taken before the request body is copied and logged, so the logged time covers that work
        // as well as the network call.
        val t1 = System.nanoTime()

        // writeTo serializes the request body into this buffer. With no body the buffer stays
        // empty and the logged body is an empty string.
        val buffer  = Buffer()
        request.body?.writeTo(buffer)

        McLog.d(LOG_TAG, String.format("...........Start UID=%s..........", uid))
        McLog.d(LOG_TAG, String.format("...........Request UID=%s..........", uid))
        McLog.d(
            LOG_TAG,
            java.lang.String.format(
                "Request URL: %s UID=%s",
                request.url,
                uid
            )
        )
        McLog.d(
            LOG_TAG,
            java.lang.String.format(
                "Request Method: %s UID=%s",
                request.method,
                uid
            )
        )
        McLog.d(
            LOG_TAG,
            java.lang.String.format(
                "Request Headers: %n%s UID=%s",
                request.headers,
                uid
            )
        )
        // readUtf8 drains the buffer and decodes its bytes as UTF-8, whatever the body's real
        // content type is.
        McLog.d(
            LOG_TAG,
            java.lang.String.format(
                "Request Body: %n%s UID=%s",
                buffer.readUtf8(),
                uid
            )
        )

        try {
            val response = chain.proceed(request)
            val t2 = System.nanoTime()

            McLog.d(LOG_TAG, java.lang.String.format("...........Response UID=%s..........", uid))
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response URL: %s UID=%s",
                    request.url,
                    uid
                )
            )
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Code: %s UID=%s",
                    response.code,
                    uid
                )
            )
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Headers: %n%s UID=%s",
                    response.headers,
                    uid
                )
            )

            // Content type is read before bytes() consumes the body, so the rebuilt body keeps
            // the same media type.
            val contentType = response.body?.contentType()
            // bytes() reads the whole body into memory. When the response has no body, this value
            // and strBody are null, and the log prints null.
            val bodyBytes = response.body?.bytes()
            val strBody = bodyBytes?.toString(Charsets.UTF_8)

            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "ContentType: %s UID=%s",
                    contentType,
                    uid
                )
            )
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Body:%n%s UID=%s",
                    strBody,
                    uid
                )
            )
            // Converts nanoseconds to milliseconds: a difference of 12,345,678 ns divides to
            // 12.345678 and prints as 12.3ms.
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Time: %.1fms UID=%s",
                    (t2 - t1) / 1e6,
                    uid
                )
            )
            McLog.d(LOG_TAG, java.lang.String.format("...........End UID=%s..........", uid))

            // We need to recreate Body again because after logging, the original body has been consumed
            // and cannot be read again
            return response.newBuilder().body(ResponseBody.create(contentType, bodyBytes ?: ByteArray(0))).build()
        } catch (e: Exception) {
            // Only Exception subclasses reach this path; an Error thrown by proceed skips this
            // logging.
            val t2 = System.nanoTime()
            McLog.d(LOG_TAG, java.lang.String.format("...........Response UID=%s..........", uid))
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response URL: %s UID=%s",
                    request.url,
                    uid
                )
            )
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Body:%n%s UID=%s",
                    e.localizedMessage ?: "Exception while calling API",
                    uid
                )
            )
            McLog.d(
                LOG_TAG,
                java.lang.String.format(
                    "Response Time: %.1fms UID=%s",
                    (t2 - t1) / 1e6,
                    uid
                )
            )
            McLog.d(LOG_TAG, java.lang.String.format("...........End UID=%s..........", uid))
            // Rethrown unchanged so the caller sees the same failure it would get without this
            // interceptor.
            throw e;
        }
    }
}
