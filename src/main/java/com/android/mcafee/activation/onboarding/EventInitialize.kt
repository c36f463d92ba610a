package com.android.mcafee.activation.onboarding

import com.android.mcafee.eventsbus.Event

/** Initializes the app with the backend (InitializeAPIChain waits for the answer). */
class EventInitialize : Event()
