/*
 * Splits a dot-separated token and Base64url-decodes its first two segments into UTF-8 text,
 * returned as header and body. Decoding errors are caught, so a bad segment leaves that field
 * empty and never throws.
 */
package com.android.mcafee.util

import android.util.Base64
import com.zenrivio.android.debug.McLog
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class JWTUtils {

    private fun decodeSegment(strEncoded: String): String {
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }

    fun decoded(JWTEncoded: String): DecodedJWTToken {
        var header = ""
        var body = ""

        try {
            McLog.e(TAG, "jwt : <redacted>")
            val splitResult = JWTEncoded.split(".")
            header = decodeSegment(splitResult[0])

            // A token with no dot yields only a header, and a third segment, if present, is never
            // decoded.
            if (splitResult.size > 1) {
                body = decodeSegment(splitResult[1])
            }
        } catch (e: UnsupportedEncodingException) {

        } catch (e: IllegalArgumentException) {

        }

        return DecodedJWTToken(header, body)
    }

    data class DecodedJWTToken(
        val header: String,
        val body: String
    )

    companion object {
        private const val TAG = "JWTUtils"
    }
}
