package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.FetchClientCredentialTokenAPIChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** Fetching the client-credential token failed. */
class ClientCredentialTokenFetchFailed(application: Application, event: Event) :
    ChainApiResponse(application, event, FetchClientCredentialTokenAPIChainTask.API_RESPONSE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
