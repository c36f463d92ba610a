package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.AnalyticsInformationApiChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The analytics information API answered. */
class ActionAnalyticsInformationApiSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, AnalyticsInformationApiChainTask.API_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
