package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The app configuration API answered. */
class ActionAppConfigSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, AppConfigAPIChainTask.AppConfig_API_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
