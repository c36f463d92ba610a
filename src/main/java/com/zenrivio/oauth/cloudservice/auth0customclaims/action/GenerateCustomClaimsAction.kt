package com.zenrivio.oauth.cloudservice.auth0customclaims.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManager
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

class GenerateCustomClaimsAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAuth0CustomClaimsManager: Auth0CustomClaimsManager

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        mAuth0CustomClaimsManager.generateCustomClaims()
    }
}
