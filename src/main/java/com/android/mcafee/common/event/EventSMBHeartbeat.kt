package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Sends the small-business heartbeat. */
class EventSMBHeartbeat : Event()
