package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenService
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

/** GetCSPTokenForClientCredentialApi: signs the token request body with the CSP tokens, then sends it. */
class FetchClientCredentialTokenAfterCspAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mClientCredentialTokenService: ClientCredentialTokenService

    @Inject
    lateinit var mGetCSPTokensProvider: GetCSPTokensProvider

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        val params = event.getData()["params"] as? String ?: ""
        mClientCredentialTokenService.getClientCredentialAfterCSPInit(mGetCSPTokensProvider.getSecurityTokens(params))
    }
}
