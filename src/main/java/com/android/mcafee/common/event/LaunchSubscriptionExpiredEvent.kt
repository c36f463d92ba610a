package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Opens the expired-subscription screen. */
class LaunchSubscriptionExpiredEvent : Event()
