package com.android.mcafee.common.event

/** The analytics screen hit under the name the app's common events give it. */
typealias ScreenEvent = com.zenrivio.android.analytics.event.ScreenEvent
