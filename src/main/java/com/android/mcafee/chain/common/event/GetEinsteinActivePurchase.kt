package com.android.mcafee.chain.common.event

import com.android.mcafee.eventsbus.Event

/** Asks the payment backend for the user's active purchase; the answer goes to the waiting chain. */
class GetEinsteinActivePurchase : Event()
