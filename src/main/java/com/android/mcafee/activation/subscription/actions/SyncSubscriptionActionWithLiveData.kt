package com.android.mcafee.activation.subscription.actions

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.subscription.SubscriptionManager
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import javax.inject.Inject

/** SyncSubscriptionWithLiveDataEvent: syncs the subscription and answers through the LiveData. */
class SyncSubscriptionActionWithLiveData(application: Application, event: EventWithLiveData) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSubscriptionManager: SubscriptionManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mSubscriptionManager.syncSubscription(false, (event as EventWithLiveData).getLiveData())
    }
}
