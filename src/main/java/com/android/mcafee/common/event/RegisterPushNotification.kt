package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Registers the device for push messages. */
class RegisterPushNotification : Event()
