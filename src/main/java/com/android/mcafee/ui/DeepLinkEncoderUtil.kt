package com.android.mcafee.ui

import android.util.Base64

/**
 * Deep links and other free text passed as a path segment of a navigation uri are sent encoded,
 * so that their own "/" and "?" do not split the uri they travel in.
 */
object DeepLinkEncoderUtil {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), FLAGS)

    /**
     * The decoded text; a value that was not encoded comes back as it is. Base64 skips the characters
     * outside its alphabet (a JSON text, "15 minutes"), so only a value that its decoding encodes back to is decoded.
     */
    @JvmStatic
    fun decode(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            String(Base64.decode(value, FLAGS), Charsets.UTF_8).takeIf { encode(it) == value } ?: value
        } catch (e: IllegalArgumentException) {
            value
        }
    }
}
