package com.zenrivio.onboarding.scan.events

import com.android.mcafee.eventsbus.Event

/** Told when a child's onboarding scan starts with location and storage allowed, so parental controls can be enforced. */
class EnforceSdkAfterOnboarding : Event()
