package com.zenrivio.oauth.cloudservice.auth0customclaims.event

import com.android.mcafee.eventsbus.Event

/** Asks for the user's custom claims (GenerateCustomClaimsAction). */
class GenerateCustomClaimsEvent : Event()
