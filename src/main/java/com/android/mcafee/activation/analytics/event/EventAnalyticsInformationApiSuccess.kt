package com.android.mcafee.activation.analytics.event

import com.android.mcafee.eventsbus.Event

class EventAnalyticsInformationApiSuccess : Event()
