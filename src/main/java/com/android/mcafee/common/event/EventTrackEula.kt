/*
 * An event with no data or members beyond those of Event.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class EventTrackEula : Event()
