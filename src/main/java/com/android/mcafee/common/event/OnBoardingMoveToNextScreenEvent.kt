package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Onboarding moves on from the screen [fromScreenUrl], optionally to [customLandingScreenUri] at its end. */
class OnBoardingMoveToNextScreenEvent(fromScreenUrl: String, customLandingScreenUri: String? = null) : Event() {
    init {
        data["from_screen_url"] = fromScreenUrl
        customLandingScreenUri?.let { data["custom_landing_screen_uri"] = it }
    }
}
