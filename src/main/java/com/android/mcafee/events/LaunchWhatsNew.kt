package com.android.mcafee.events

import com.android.mcafee.eventsbus.Event

/** Opens the what's-new screen. */
class LaunchWhatsNew : Event()
