package com.android.mcafee.activation.registration.authstrategy

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class ActionAuthStrategyFailure(application: Application, event: Event) :
    RegistrationChainResponse(application, event, AuthStrategyChain.AUTH_STRATEGY_MESSAGE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
