package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.chains.onboarding.impl.GARefererAttributionChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.Event

/** The install-referrer fetch ended; its "status" tells whether it succeeded. */
class ActionGAFetchResponse(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, GARefererAttributionChain.GA_FETCH_MESSAGE_RECEIVED, event.data["status"] == true) {
    override fun performDependencyInjection() {
        (application as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
    }
}
