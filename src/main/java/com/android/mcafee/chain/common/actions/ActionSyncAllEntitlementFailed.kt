package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SyncAllEntitlementAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The entitlement sync failed with "code" and "message". */
class ActionSyncAllEntitlementFailed(application: Application, event: Event) :
    ChainApiResponse(application, event, SyncAllEntitlementAPIChain.SYNC_ALL_ENTITLEMENT_RESPONSE_RECEIVED, false) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
