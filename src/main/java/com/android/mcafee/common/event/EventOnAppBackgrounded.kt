package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** The app went to the background. */
class EventOnAppBackgrounded : Event()
