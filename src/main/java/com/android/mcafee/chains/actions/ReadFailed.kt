package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.chains.onboarding.impl.EulaInfoChainTask
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.Event

/** Reading the EULA information failed. */
class ReadFailed(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, EulaInfoChainTask.MESSAGE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
    }
}
