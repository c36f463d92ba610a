package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Recomputes the protection score. */
class EventSyncProtectionScore : Event()
