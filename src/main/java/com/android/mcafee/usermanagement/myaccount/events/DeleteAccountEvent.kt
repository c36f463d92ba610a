package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Asks the delete-account service to delete the admin account ("deleteRequest"). */
class DeleteAccountEvent : Event()
