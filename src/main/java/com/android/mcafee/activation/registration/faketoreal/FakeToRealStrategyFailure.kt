package com.android.mcafee.activation.registration.faketoreal

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.RegistrationChainResponse
import com.android.mcafee.eventsbus.Event

class FakeToRealStrategyFailure(application: Application, event: Event) :
    RegistrationChainResponse(application, event, FakeToRealChain.FAKE_TO_REAL_MESSAGE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
    }
}
