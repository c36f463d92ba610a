package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Fetches the parental-control decisions. */
class GetDecisionsEvent : Event()
