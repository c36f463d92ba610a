package com.zenrivio.vsm.ui.events

import com.android.mcafee.eventsbus.Event

/** Base of the VSM UI's events to the VSM actions. */
open class EventVSMBase : Event()
