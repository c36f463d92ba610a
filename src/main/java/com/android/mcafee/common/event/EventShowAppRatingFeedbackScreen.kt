/*
 * An event that has only a no-argument constructor and puts nothing in data.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class EventShowAppRatingFeedbackScreen : Event{
    constructor() : super()
}
