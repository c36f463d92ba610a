package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Asks to remove the phone number from the account settings ("feature", "key", "value"). */
class RemovePhoneNumberEvent : Event()
