package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Initializes the features the user is entitled to. */
class EventInitializeFeatures : Event()
