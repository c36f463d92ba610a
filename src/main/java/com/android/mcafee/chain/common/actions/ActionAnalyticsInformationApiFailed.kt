package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.AnalyticsInformationApiChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The analytics information API failed. */
class ActionAnalyticsInformationApiFailed(application: Application, event: Event) :
    ChainApiResponse(application, event, AnalyticsInformationApiChainTask.API_RESPONSE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
