package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** The splash found the installed data in need of the background upgrade. */
class EventOnBoardingOrchestrationRequested : Event()
