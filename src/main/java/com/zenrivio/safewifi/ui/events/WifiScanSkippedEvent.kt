package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/** A secure network connected while the onboarding Wi-Fi scan was skipped. */
class WifiScanSkippedEvent : Event()
