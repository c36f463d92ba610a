package com.zenrivio.oauth.event

import com.android.mcafee.eventsbus.Event

/** Shows the notification telling the user the server signed them out. */
class Auth0LoggedOutNotificationEvent : Event()
