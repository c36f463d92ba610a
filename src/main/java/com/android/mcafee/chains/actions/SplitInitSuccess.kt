package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chains.onboarding.impl.SetupABTestChain
import com.android.mcafee.eventsbus.Event

/** The A/B test (Split) SDK was initialized. */
class SplitInitSuccess(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, SetupABTestChain.SETUP_AB_TEST_TREATMENT_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
    }
}
