package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Asks to save the verified phone number to the account settings ("feature", "key", "value", "otp_code"). */
class AddPhoneNumberEvent : Event()
