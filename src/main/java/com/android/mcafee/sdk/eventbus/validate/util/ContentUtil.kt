/*
 * Offers two stream helpers. One closes a Closeable and ignores any IOException. The other copies
 * an InputStream in 2048-byte chunks into an in-memory buffer and returns it as a String, closing
 * both streams even when reading throws.
 */
package com.android.mcafee.sdk.eventbus.validate.util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object ContentUtil {

    var isFullStoryInitialized = false

    fun closeClosable(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    fun readFromStream(inputStream: InputStream): String {
        val bufferedInputStream = BufferedInputStream(inputStream)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bufferedOutputStream = BufferedOutputStream(byteArrayOutputStream)
        try {
            val bytes = ByteArray(2048)
            var read: Int
            while (bufferedInputStream.read(
                    bytes,
                    0,
                    2048
                ).also { read = it } != -1
            ) {
                bufferedOutputStream.write(bytes, 0, read)
            }
            // Flush before toString so bytes still held in the BufferedOutputStream reach the byte
            // array; without it the tail of the input could be missing.
            bufferedOutputStream.flush()
            // Bytes are decoded with the platform default charset.
            return byteArrayOutputStream.toString()
        } finally {
            // Closing the buffered wrapper also closes the caller's inputStream.
            closeClosable(bufferedInputStream)
            closeClosable(bufferedOutputStream)
        }
    }
}
