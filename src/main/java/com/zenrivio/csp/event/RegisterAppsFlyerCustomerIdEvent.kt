package com.zenrivio.csp.event

import com.android.mcafee.eventsbus.Event

/**
 * Asks for the CSP client id to be registered as the AppsFlyer customer id; it travels under
 * "csp_client_id", as in the other AppsFlyer events.
 */
class RegisterAppsFlyerCustomerIdEvent(cspClientId: String) : Event() {
    init {
        this.data["csp_client_id"] = cspClientId
    }
}
