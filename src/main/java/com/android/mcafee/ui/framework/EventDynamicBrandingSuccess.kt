package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

/** The partner branding was downloaded. */
class EventDynamicBrandingSuccess : Event()
