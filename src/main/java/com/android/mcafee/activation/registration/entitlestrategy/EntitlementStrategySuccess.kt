package com.android.mcafee.activation.registration.entitlestrategy

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class EntitlementStrategySuccess(application: Application, event: Event) :
    RegistrationChainResponse(application, event, EntitlementStrategyChain.ENTITLEMENT_STRATEGY_MESSAGE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
