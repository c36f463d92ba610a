package com.zenrivio.homeprotection.event

import com.android.mcafee.eventsbus.Event

/** Asks home-network protection to connect to the router of a newly joined Wi-Fi. */
class ConnectRouterOnNewWifiEvent : Event()
