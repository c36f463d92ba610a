package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * Analytics event for the action on the turn-on-notifications hero card
 */
class TurnOnNotificationsHeroCardActionAnalyticsEvent : Event()
