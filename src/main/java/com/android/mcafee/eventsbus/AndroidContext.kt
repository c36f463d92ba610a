package com.android.mcafee.eventsbus

import android.app.Application

/** The application the event bus hands to the actions it creates. */
class AndroidContext(val application: Application)
