package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Initializes the ISP SDK. */
class EventISPSDKInitialize : Event()
