package com.android.mcafee.activation.registration.createsubscription

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class CreateSubscriptionSuccess(application: Application, event: Event) :
    RegistrationChainResponse(application, event, CreateSubscriptionChain.CREATE_SUBSCRIPTION_MESSAGE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
