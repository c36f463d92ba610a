package com.android.mcafee.activation.onboarding.event

import com.android.mcafee.eventsbus.Event

/** Reports a finished sign-in / sign-up to analytics. */
class SendSignInSignUpAnalyticsEvent : Event()
