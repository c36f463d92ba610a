package com.zenrivio.oauth.dagger

/** Implemented by the application, which holds the one OauthComponent of the app's graph. */
interface OauthComponentProvider {
    fun getOauthComponent(): OauthComponent
}
