package com.zenrivio.oauth.event

import com.android.mcafee.eventsbus.Event

/** An OTP for the "value" of its data is being verified. */
class OTPVerificationProgressEvent : Event()
