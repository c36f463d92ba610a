package com.android.mcafee.usermanagement.myaccount.events

import com.android.mcafee.eventsbus.Event

/** Child app: asks to delete the signed-in child account ("deleteRequest"). */
class DeleteChildAccountEvent : Event()
