package com.zenrivio.homeprotection.event

import com.android.mcafee.eventsbus.Event

/** Asks home-network protection to start; the event type alone is the message. */
class InitializeHomeProtectionSdkEvent : Event()
