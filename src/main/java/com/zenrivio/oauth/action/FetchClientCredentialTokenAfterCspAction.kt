package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenService
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenServiceImpl
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

/** CSPTokensFetchedEvent: sends the client-credential token request with the CSP tokens fetched for it. */
class FetchClientCredentialTokenAfterCspAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mClientCredentialTokenService: ClientCredentialTokenService

    override fun run() {
        super.run()
        if (event.getData()["id"] != ClientCredentialTokenServiceImpl.CSP_TOKEN_ID) return
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        @Suppress("UNCHECKED_CAST")
        val tokens = event.getData()["tokens"] as? Map<String, String> ?: emptyMap()
        mClientCredentialTokenService.getClientCredentialAfterCSPInit(tokens)
    }
}
