package com.zenrivio.wifi.events

import com.android.mcafee.eventsbus.Event

/** The watched network was lost. */
class OnWifiDisconnectEvent : Event()
