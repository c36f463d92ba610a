package com.zenrivio.billingui.event

import com.android.mcafee.eventsbus.Event

/** Asks for every notification the app shows to be cleared. */
class ClearAllNotificationsEvent : Event()
