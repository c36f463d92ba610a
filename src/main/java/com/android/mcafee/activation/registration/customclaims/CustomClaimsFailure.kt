package com.android.mcafee.activation.registration.customclaims

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class CustomClaimsFailure(application: Application, event: Event) :
    RegistrationChainResponse(application, event, CustomClaimsChain.CUSTOM_CLAIMS_MESSAGE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
