package com.zenrivio.vsm.ui.events

import com.android.mcafee.eventsbus.Event

/** Clears every notification the app shows (CancelAllNotificationAction). */
class ClearAllNotificationsEvent : Event()
