package com.android.mcafee.chains.events

import com.android.mcafee.eventsbus.Event

/** Fetches the Play install referrer; the answer goes to the waiting chain. */
class EventFetchGAReferrer : Event()
