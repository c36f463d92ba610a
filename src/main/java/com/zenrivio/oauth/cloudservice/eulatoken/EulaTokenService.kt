package com.zenrivio.oauth.cloudservice.eulatoken

interface EulaTokenService {
    /** Blocking: the client-credential token for this CSP client id, fetched when none valid is stored. */
    fun getEulaTokenSync(cspClientId: String): String?
}
