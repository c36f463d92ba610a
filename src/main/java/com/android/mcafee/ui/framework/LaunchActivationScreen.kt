/*
 * Bus event for the activation screen, optionally carrying a type entry.
 */
package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

class LaunchActivationScreen : Event {
    constructor()
    constructor(type: String) : this() {
        data.put("type", type)
    }

}
