package com.android.mcafee.events

import com.android.mcafee.eventsbus.Event

/** Checks whether the onboarding Wi-Fi scan was skipped. */
class EventCheckWifiScanSkipped : Event()
