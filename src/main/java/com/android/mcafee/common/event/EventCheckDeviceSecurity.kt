package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Checks the device's security settings. */
class EventCheckDeviceSecurity : Event()
