/*
 * Event subclass that adds no fields or data, so only its type distinguishes it.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class SplitABTestInitializeSuccess : Event()
