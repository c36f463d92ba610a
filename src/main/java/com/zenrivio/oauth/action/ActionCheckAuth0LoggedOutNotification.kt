package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.oauth.dagger.OauthComponentProvider
import com.zenrivio.oauth.event.Auth0LoggedOutNotificationEvent
import javax.inject.Inject

/** Reminds a user the server signed out, until they sign in again. */
class ActionCheckAuth0LoggedOutNotification(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        if (mLedgerManager.isStatePresent("auth0_force_logged_out") && !mLedgerManager.isStatePresent("auth0_log_in_success")) {
            Auth0LoggedOutNotificationEvent().publish()
        }
    }
}
