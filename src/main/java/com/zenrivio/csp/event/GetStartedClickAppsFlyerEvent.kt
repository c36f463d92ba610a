/*
 * Event carrying a CSP client id under the "csp_client_id" data key.
 */
package com.zenrivio.csp.event

import com.android.mcafee.eventsbus.Event

class GetStartedClickAppsFlyerEvent(): Event() {
    constructor(cspClientId: String) : this() {
        this.data["csp_client_id"] = cspClientId
    }

}
