package com.android.mcafee.activation.registration.north_star.events

import com.android.mcafee.eventsbus.Event

/** Published after a sign-in (not a registration): the Advance Plus split treatment is no longer offered. */
class DisableAdvancePlusSplitTreatmentEvent : Event()
