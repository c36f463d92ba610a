package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.CatalogAPIChainTask
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The catalog of the plan in "planName" was fetched. */
class ActionCatalogSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, CatalogAPIChainTask.CATALOG_API_RESPONSE_RECEIVED, true, listOf("planName", "code", "message")) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
