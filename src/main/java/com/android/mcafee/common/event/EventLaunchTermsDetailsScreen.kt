package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Opens the terms details screen. */
class EventLaunchTermsDetailsScreen : Event()
