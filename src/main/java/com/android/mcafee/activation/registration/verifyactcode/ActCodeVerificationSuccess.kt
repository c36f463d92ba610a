package com.android.mcafee.activation.registration.verifyactcode

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class ActCodeVerificationSuccess(application: Application, event: Event) :
    RegistrationChainResponse(application, event, ActCodeVerificationChain.VERIFY_ACT_CODE_MESSAGE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
