/*
 * Runs in the background for a GetSubscriptionList event. It injects the subscription manager,
 * reads the update flag from the event's data, and passes that flag with the event's LiveData to
 * fetchSubscriptionList, which fills the LiveData.
 */
package com.android.mcafee.activation.auth0subscription.action

import android.app.Application
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import javax.inject.Inject

class SubscriptionListAction : AndroidActionASyncWithLiveData {
    constructor(application: Application, aEvent: EventWithLiveData) : super(application, aEvent)

    @Inject
    lateinit var auth0SubscriptionManager: Auth0SubscriptionManager
    /**
     * Injection must follow super.run and come before the manager is used, because the field is
     * lateinit.
     */
    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        // The key matches the one GetSubscriptionList stores, and an absent value means false.
        val updateMultipleAccountsValue = event.data["updateMultipleAccountsValue"] as? Boolean ?: false
        auth0SubscriptionManager.fetchSubscriptionList(updateMultipleAccountsValue, liveData)
    }

    companion object
}
