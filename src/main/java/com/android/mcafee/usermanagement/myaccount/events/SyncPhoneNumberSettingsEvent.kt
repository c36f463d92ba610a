package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Asks to fetch the phone number stored in the account settings. */
class SyncPhoneNumberSettingsEvent : Event()
