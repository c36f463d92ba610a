package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Fetches the identity assets' status; the answer goes to the waiting chain. */
class IdentityGetAssetEvent : Event()
