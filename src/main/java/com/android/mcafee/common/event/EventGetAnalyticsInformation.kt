package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Fetches the analytics information of the user. */
class EventGetAnalyticsInformation : Event()
