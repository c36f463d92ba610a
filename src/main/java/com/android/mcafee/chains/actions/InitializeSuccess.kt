package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.chains.onboarding.impl.InitializeAPIChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.Event

/** The initialize API succeeded. */
class InitializeSuccess(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, InitializeAPIChain.INITIALIZE_API_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
    }
}
