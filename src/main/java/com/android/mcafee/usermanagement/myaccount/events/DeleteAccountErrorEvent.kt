package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** The delete-account request failed: "error_code" (HTTP status) or "error_msg" (transport failure). */
class DeleteAccountErrorEvent : Event()
