package com.zenrivio.oauth.event

import com.android.mcafee.eventsbus.Event

/** An OTP is being sent to the "value" of its data. */
class OTPSendProgressEvent : Event()
