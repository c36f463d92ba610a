package com.zenrivio.oauth.providers

interface OauthConfigProvider {
    /** Einstein base url, ending in "/". */
    val einsteinURL: String
}
