package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

class LaunchOnBoardingSubscriptionIntro : Event()
