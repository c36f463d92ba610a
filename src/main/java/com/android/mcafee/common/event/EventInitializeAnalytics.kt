/*
 * An event with an optional initialize flag; the no-argument form leaves the flag out of data.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class EventInitializeAnalytics : Event{
    constructor(){

    }

    constructor(initialize : Boolean) : this(){
        data["initialize"] = initialize
    }
}
