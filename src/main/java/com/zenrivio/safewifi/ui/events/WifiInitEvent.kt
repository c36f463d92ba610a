package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/** Starts or stops Safe Wi-Fi as the feature state says (ActionInitWifi). */
class WifiInitEvent : Event()
