package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * Analytics event for the action on the unrestricted-battery-access hero card
 */
class UnrestrictedBatteryAccessHeroCardActionAnalyticsEvent : Event()
