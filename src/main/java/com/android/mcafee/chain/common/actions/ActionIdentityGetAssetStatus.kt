package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.chain.common.impl.IdentityGetAssetStatusAPIChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

/** The identity assets' status API answered with the email assets in "assets". */
class ActionIdentityGetAssetStatus(application: Application, event: Event) :
    ChainApiResponse(application, event, IdentityGetAssetStatusAPIChain.IDP_ASSET_STATUS_API_RESPONSE_RECEIVED, event.data["status"] == true, listOf("code", "assets")) {
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }
}
