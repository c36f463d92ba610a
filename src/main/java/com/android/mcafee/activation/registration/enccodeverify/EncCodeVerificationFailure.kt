package com.android.mcafee.activation.registration.enccodeverify

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class EncCodeVerificationFailure(application: Application, event: Event) :
    RegistrationChainResponse(application, event, EncCodeVerificationChain.ENC_CODE_MESSAGE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
