package com.android.mcafee.activation.claims

interface ClaimsManager {
    /** Fetches the user's claims (provision id, aff id) and stores them. */
    fun getClaims()
}
