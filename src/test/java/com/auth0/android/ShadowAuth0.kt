package com.auth0.android

import okhttp3.HttpUrl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Under Robolectric only: the sign-in SDK takes HTTPS domains alone, and the backend stand-in answers
 * on loopback HTTP; the configured domain is kept, only its scheme is HTTP.
 */
@Implements(Auth0::class)
class ShadowAuth0 {
    @RealObject
    private lateinit var real: Auth0

    @Implementation
    fun getDomainUrl(): String = (Auth0::class.java.getDeclaredField("domainUrl").apply { isAccessible = true }
        .get(real) as HttpUrl).newBuilder().scheme("http").build().toString()
}
