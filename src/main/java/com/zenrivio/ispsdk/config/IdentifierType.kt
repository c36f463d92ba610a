package com.zenrivio.ispsdk.config

/** The kind of user identifier sent with a request; the request carries its numeric value. */
enum class IdentifierType(val value: Int) {
    MOBILE_NUMBER(1)
}
