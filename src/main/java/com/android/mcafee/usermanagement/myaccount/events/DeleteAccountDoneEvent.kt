package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** The delete-account service accepted the request; "response" holds the HTTP response. */
class DeleteAccountDoneEvent : Event()
