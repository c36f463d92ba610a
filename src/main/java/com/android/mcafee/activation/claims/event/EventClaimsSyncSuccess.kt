package com.android.mcafee.activation.claims.event

import com.android.mcafee.eventsbus.Event

class EventClaimsSyncSuccess : Event()
