package com.android.mcafee.events

import com.android.mcafee.eventsbus.Event

/** Resumes the debug monitoring. */
class EventResumeDebugMonitoring : Event()
