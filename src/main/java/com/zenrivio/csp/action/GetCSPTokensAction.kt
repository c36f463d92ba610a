/*
 * Runs as an asynchronous event action. It injects its dependencies, reads a request id and a body
 * from the event data, and asks CSPTokenManager for security tokens built from that body. It then
 * publishes those tokens with the same request id in a CSPTokensFetchedEvent, so the requester can
 * match the reply to its request.
 */
package com.zenrivio.csp.action

import android.app.Application
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.csp.dagger.CSPComponentProvider
import com.zenrivio.csp.event.CSPTokensFetchedEvent
import com.zenrivio.csp.services.CSPTokenManager
import javax.inject.Inject

class GetCSPTokensAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var cspManager: CSPTokenManager

    @Inject
    lateinit var appStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as CSPComponentProvider).getCSPComponent().inject(this)
        // A missing key does not fail here, because calling toString() on a null map value yields
        // the text "null".
        val requestId : String = event.data["id"].toString()
        val jsonURLFromProdServer : String = event.data["body"].toString()
        val securityTokens = cspManager.getCSPTokens(jsonURLFromProdServer)
        // Without a stored CSP client id the "cd" token is not passed on
        if(appStateManager.getCspClientId().isEmpty()){
            securityTokens.remove("cd")
        }

        McLog.d("GetCSPTokensAction","GetCSPTokensAction Tokens = Success: Tokens = $securityTokens and $requestId")
        Command.publish(CSPTokensFetchedEvent(requestId,securityTokens))
    }

    companion object
}
