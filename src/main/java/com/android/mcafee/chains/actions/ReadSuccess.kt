package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.chains.onboarding.impl.EulaInfoChainTask
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.Event

/** The EULA information was read. */
class ReadSuccess(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, EulaInfoChainTask.MESSAGE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
    }
}
