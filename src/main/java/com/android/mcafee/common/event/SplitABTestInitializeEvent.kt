package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * Event to initialize Split A/B testing
 */
class SplitABTestInitializeEvent : Event()
