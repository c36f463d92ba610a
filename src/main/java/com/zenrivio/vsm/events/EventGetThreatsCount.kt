package com.zenrivio.vsm.events

import com.android.mcafee.eventsbus.Event

/** Asks for the number of threats found; the answer is the GET_THREATS_COUNT broadcast. */
class EventGetThreatsCount : Event()
