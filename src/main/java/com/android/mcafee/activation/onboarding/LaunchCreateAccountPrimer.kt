package com.android.mcafee.activation.onboarding

import com.android.mcafee.eventsbus.Event

/** Opens the create-account primer screen. */
class LaunchCreateAccountPrimer : Event()
