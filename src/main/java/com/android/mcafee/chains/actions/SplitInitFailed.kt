package com.android.mcafee.chains.actions

import android.app.Application
import android.os.Message
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chains.onboarding.impl.SetupABTestChain
import com.android.mcafee.eventsbus.Event

/** The A/B test (Split) SDK failed to initialize; obj is "code:message". */
class SplitInitFailed(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, SetupABTestChain.SETUP_AB_TEST_TREATMENT_RECEIVED, false) {
    override fun fillHandlerMessage(message: Message) {
        message.arg1 = 0
        message.obj = "${event.data["code"] ?: ""}:${event.data["message"] ?: ""}"
    }

    override fun performDependencyInjection() {
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
    }
}
