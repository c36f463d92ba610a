package com.android.mcafee.events

import com.android.mcafee.eventsbus.Event

/** Opens the EULA screen. */
class EventLaunchEULA : Event()
