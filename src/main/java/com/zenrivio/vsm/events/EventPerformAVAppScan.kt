package com.zenrivio.vsm.events

import com.android.mcafee.eventsbus.Event

/** Asks for the app-only antivirus scan (the smart scan). */
class EventPerformAVAppScan : Event()
