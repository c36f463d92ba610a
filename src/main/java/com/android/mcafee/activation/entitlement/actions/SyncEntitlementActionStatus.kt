package com.android.mcafee.activation.entitlement.actions

import android.app.Application
import android.os.Bundle
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.features.FeatureManager
import javax.inject.Inject

/** Answers through the event's LiveData whether the user's entitlements are synced ("status"). */
class SyncEntitlementActionStatus(application: Application, event: EventWithLiveData) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mFeatureManager: FeatureManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        (event as EventWithLiveData).getLiveData().postValue(Bundle().apply {
            putBoolean("status", mFeatureManager.isUserAuthenticated())
        })
    }
}
