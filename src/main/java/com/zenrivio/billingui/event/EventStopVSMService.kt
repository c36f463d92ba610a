package com.zenrivio.billingui.event

import com.android.mcafee.eventsbus.Event

/** Asks for the VSM foreground service to be stopped (after the user logged out of an expired plan). */
class EventStopVSMService : Event()
