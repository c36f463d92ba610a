package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/** The risky network was left: opens the disconnect success screen (ActionLaunchDisconnectWifiSuccess). */
class LaunchDisconnectWifiSuccessEvent : Event()
