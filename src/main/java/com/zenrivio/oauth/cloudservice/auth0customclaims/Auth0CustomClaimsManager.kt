package com.zenrivio.oauth.cloudservice.auth0customclaims

interface Auth0CustomClaimsManager {
    /** Requests the claims; the answer goes out as EventCustomClaimsSuccess / EventCustomClaimsFailure. */
    fun generateCustomClaims()

    /** Blocking request; returns the claims body, or null when it could not be had. */
    fun generateCustomClaimsSync(): String?
}
