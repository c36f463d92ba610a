/*
 * Runs asynchronously to force a logout, unless a login has just succeeded or no user is signed
 * in. It injects its dependencies first and then checks two ledger states in order. Only if both
 * checks pass does it record the forced logout and copy the current subRefId into the force-logout
 * slot. Last, it publishes a logout event with the AUTH0 trigger and status 200.
 */
package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.dagger.OauthComponentProvider
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.event.LogoutTrigger
import javax.inject.Inject

class CheckForceLogoutAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var legderManager: LedgerManager

    @Inject
    lateinit var productSettings: ProductSettings

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)

        //If the user has login successfully in this second we can skip this logic.
        if (legderManager.isStatePresent("auth0_log_in_success")) {
            return
        }

        // Do not logout, If user is not yet sign-In.
        if (legderManager.isStatePresent("user_authenticated").not()) {
            return
        }

        // The state is recorded before the logout event is published, so any handler of that event
        // finds the flag already set.
        legderManager.addState("auth0_force_logged_out")
        appStateManager.setSubRedIdForForceLogout(appStateManager.subRefId())
        Command.publish(
            LogoutEvent(
                application,
                LogoutTrigger.AUTH0,
                200
            )
        )
    }
}
