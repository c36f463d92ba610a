package com.android.mcafee.ui.dashboard.settings.support

import com.android.mcafee.eventsbus.Event

/** Starts filtering the logs (reached by tapping the troubleshoot screen's title enough times). */
class EventStartLogFilter : Event()
