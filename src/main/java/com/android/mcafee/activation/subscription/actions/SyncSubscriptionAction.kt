package com.android.mcafee.activation.subscription.actions

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.subscription.SubscriptionManager
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** SyncSubscriptionEvent: syncs the subscription (and then the entitlements when asked). */
class SyncSubscriptionAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSubscriptionManager: SubscriptionManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mSubscriptionManager.syncSubscription(event.getData()["syncEntitlement"] as? Boolean ?: false)
    }
}
