/*
 * An event marking a successful app-config call, with its code, message and switch flag stored in
 * data under fixed keys.
 */
package com.android.mcafee.activation.appconfig.event

import com.android.mcafee.eventsbus.Event

class EventAppConfigApiSuccess :  Event{
    constructor() : super()
    /**
     * The flag defaults to false when the caller omits it.
     */
    constructor(code : String, message : String, switchSubscription : Boolean = false) :this()
    {
        data.put("success_code", code)
        data.put("success_msg", message)
        data.put("switchSubscription", switchSubscription)
    }
}
