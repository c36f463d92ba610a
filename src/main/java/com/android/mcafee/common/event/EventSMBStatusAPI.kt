package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Calls the small-business status API; the answer goes to the waiting chain. */
class EventSMBStatusAPI : Event()
