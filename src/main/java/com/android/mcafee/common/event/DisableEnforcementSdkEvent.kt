package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Turns parental enforcement off on this device. */
class DisableEnforcementSdkEvent : Event()
