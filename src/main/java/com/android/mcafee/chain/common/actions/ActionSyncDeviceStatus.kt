package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SyncDeviceAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The device sync answered; "status" tells whether it succeeded, else "code" and "message" say why. */
class ActionSyncDeviceStatus(application: Application, event: Event) :
    ChainApiResponse(application, event, SyncDeviceAPIChain.SYNC_DEVICE_API_RESPONSE_RECEIVED, event.data["status"] == true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
