package com.android.mcafee.activation.registration

import com.android.mcafee.eventsbus.Event

/** Syncs the settings after start (subscription, entitlements, device). */
class SyncSettingsEvent : Event()
