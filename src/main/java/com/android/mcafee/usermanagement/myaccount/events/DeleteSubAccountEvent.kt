package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Admin app: asks to delete one child (sub) account of the admin ("deleteRequest"). */
class DeleteSubAccountEvent : Event()
