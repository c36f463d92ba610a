package com.android.mcafee.chain.common.event

import com.android.mcafee.eventsbus.Event

/** Fetches a client-credential token; the answer goes to the waiting chain. */
class FetchClientCredentialsTokenEvent : Event()
