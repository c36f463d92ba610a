package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Maps this device to the account. */
class DeviceMapEvent : Event()
