package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SyncAllEntitlementAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The entitlements were synced. */
class ActionSyncAllEntitlementSuccess(application: Application, event: Event) :
    ChainApiResponse(application, event, SyncAllEntitlementAPIChain.SYNC_ALL_ENTITLEMENT_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
