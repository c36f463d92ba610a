package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** The app came to the foreground. */
class EventOnAppForegrounded : Event()
