package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Gives up the device-admin rights. */
class DisableDeviceAdminEvent : Event()
