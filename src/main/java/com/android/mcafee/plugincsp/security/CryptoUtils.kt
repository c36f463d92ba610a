package com.android.mcafee.plugincsp.security

import java.security.MessageDigest

/** Hashing for values that must not leave the device in plain form. */
object CryptoUtils {
    /** The SHA-256 of [value]'s UTF-8 bytes, as lowercase hex. */
    @JvmStatic
    fun getHash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
