package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SyncSubscriptionAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The subscription was synced. */
class ActionSubscriptionSyncSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, SyncSubscriptionAPIChain.SUBSCRIPTION_SYNC_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
