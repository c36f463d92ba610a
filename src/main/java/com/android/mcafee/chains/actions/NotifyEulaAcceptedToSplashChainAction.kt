package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.chains.onboarding.impl.ShowEulaChainTask
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.Event

/** The user accepted the EULA. */
class NotifyEulaAcceptedToSplashChainAction(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, ShowEulaChainTask.EULA_ACCEPTED_MESSAGE, true) {
    override fun performDependencyInjection() {
        (application as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
    }
}
