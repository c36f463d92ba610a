package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Applies the automatic virus-scan configuration. */
class EventUpdateVSMAutoConfiguration : Event()
