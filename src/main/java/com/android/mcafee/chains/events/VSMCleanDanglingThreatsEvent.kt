package com.android.mcafee.chains.events

import com.android.mcafee.eventsbus.Event

/** Removes stored threats whose file or app is gone. */
class VSMCleanDanglingThreatsEvent : Event()
