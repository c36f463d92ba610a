package com.zenrivio.vsm.ui.events

import com.android.mcafee.eventsbus.Event

/** Asks for the virus-scan service to be started, e.g. once an upgrade has set up the scan SDK. */
class EventStartVSMService : Event()
