package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SyncSubscriptionAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The subscription sync failed with "code" and "message". */
class ActionSubscriptionSyncFailed(application: Application, event: Event) :
    ChainApiResponse(application, event, SyncSubscriptionAPIChain.SUBSCRIPTION_SYNC_RESPONSE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
