package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.SMBStatusAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The small-business status API answered; "status" tells whether it succeeded. */
class ActionSMBStatus(application: Application, event: Event) :
    ChainApiResponse(application, event, SMBStatusAPIChain.SMB_STATUS_API_RESPONSE_RECEIVED, event.data["status"] == true) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
