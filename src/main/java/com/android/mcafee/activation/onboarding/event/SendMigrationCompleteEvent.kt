package com.android.mcafee.activation.onboarding.event

import com.android.mcafee.eventsbus.Event

/** Reports a finished migration to analytics. */
class SendMigrationCompleteEvent : Event()
