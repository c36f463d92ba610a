package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Stops the VPN. */
class StopVPNEvent : Event()
