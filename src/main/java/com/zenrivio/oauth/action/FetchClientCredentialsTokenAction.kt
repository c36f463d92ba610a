package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenService
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

/** FetchClientCredentialsTokenEvent: starts the client-credential token fetch (CSP tokens first). */
class FetchClientCredentialsTokenAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mClientCredentialTokenService: ClientCredentialTokenService

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        mClientCredentialTokenService.getClientCredentialToken()
    }
}
