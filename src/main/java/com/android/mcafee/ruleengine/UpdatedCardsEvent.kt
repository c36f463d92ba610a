package com.android.mcafee.ruleengine

import com.android.mcafee.eventsbus.Event

/** The dashboard cards changed. */
class UpdatedCardsEvent : Event()
