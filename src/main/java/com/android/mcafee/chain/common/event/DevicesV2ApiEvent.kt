/*
 * Builds an event whose data maps create_account to the sign-in flag and type to the given string.
 */
package com.android.mcafee.chain.common.event

import com.android.mcafee.eventsbus.Event

class DevicesV2ApiEvent() : Event() {
    constructor(fromSignIn: Boolean, type: String) : this() {
        data.put("create_account", fromSignIn)
        data.put("type", type)
    }
}
