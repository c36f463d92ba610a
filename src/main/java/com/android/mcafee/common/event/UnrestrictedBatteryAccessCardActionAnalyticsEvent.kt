package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Reports the action taken on the unrestricted-battery card. */
class UnrestrictedBatteryAccessCardActionAnalyticsEvent : Event()
