package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The app configuration API answered; its event keeps the result under "success_code" and "success_msg". */
class ActionAppConfigSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, AppConfigAPIChainTask.AppConfig_API_RESPONSE_RECEIVED, true,
        listOf("success_code", "success_msg")) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
