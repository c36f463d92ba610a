package com.zenrivio.notification.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event

/** A VPN status notification: posted like a critical one, opening the uri the event carries. */
class ShowVPNBandwithReachedNotification(application: Application, event: Event) : ShowCriticalNotification(application, event)
