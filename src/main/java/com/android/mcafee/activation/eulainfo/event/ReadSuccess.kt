package com.android.mcafee.activation.eulainfo.event

import com.android.mcafee.eventsbus.Event

/** The EULA information was read and stored. */
class ReadSuccess : Event()
