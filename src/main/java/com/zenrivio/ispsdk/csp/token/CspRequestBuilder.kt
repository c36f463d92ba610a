package com.zenrivio.ispsdk.csp.token

/** Gathers what a CSP-signed request is made of: keys, security version, body, method and date format. */
class CspRequestBuilder {
    val requestBuilder = RequestBuilder()

    class RequestBuilder {
        var appKey = ""
        var sharedKey = ""
        var securityVersion = ""
        var body = ""
        var method = ""
        var dateFormat: String? = null

        fun setAppKey(value: String) = apply { appKey = value }
        fun setSharedKey(value: String) = apply { sharedKey = value }
        fun setSecurityVersion(value: String) = apply { securityVersion = value }
        fun setBody(value: String) = apply { body = value }
        fun setMethod(value: String) = apply { method = value }
        fun setDateFormat(value: String) = apply { dateFormat = value }
    }
}
