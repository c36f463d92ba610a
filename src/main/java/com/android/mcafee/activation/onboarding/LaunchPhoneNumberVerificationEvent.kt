package com.android.mcafee.activation.onboarding

import com.android.mcafee.eventsbus.Event

/** Opens the phone-number verification screen. */
class LaunchPhoneNumberVerificationEvent : Event()
