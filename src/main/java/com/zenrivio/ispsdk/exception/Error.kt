package com.zenrivio.ispsdk.exception

/**
 * An SDK failure: an HTTP status or a backend code, or one of the SDK's own codes (10001 no
 * connection, 10002 time-out, 10003 general error, 10004 transaction mismatch, 10005 auth token
 * rejected).
 */
class Error @JvmOverloads constructor(var errorCode: Int, var errorDescription: String = "") {
    override fun toString() = "Error($errorCode, $errorDescription)"
}
