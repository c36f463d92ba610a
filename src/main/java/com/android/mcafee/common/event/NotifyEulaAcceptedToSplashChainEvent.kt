package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Tells the splash's onboarding chain that the EULA was accepted. */
class NotifyEulaAcceptedToSplashChainEvent : Event()
