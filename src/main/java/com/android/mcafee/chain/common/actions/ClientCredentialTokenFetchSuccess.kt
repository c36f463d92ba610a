package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.FetchClientCredentialTokenAPIChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The client-credential token was fetched. */
class ClientCredentialTokenFetchSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, FetchClientCredentialTokenAPIChainTask.API_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
