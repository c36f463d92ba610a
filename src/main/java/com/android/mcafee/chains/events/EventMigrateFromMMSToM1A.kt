package com.android.mcafee.chains.events

import com.android.mcafee.eventsbus.Event

/** Moves what the former app left on this device to this app; the answer goes to the waiting chain. */
class EventMigrateFromMMSToM1A : Event()
