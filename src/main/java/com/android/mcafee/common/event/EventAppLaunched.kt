package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** The app was launched. */
class EventAppLaunched : Event()
