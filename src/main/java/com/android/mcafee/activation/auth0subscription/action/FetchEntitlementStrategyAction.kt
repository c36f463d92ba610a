package com.android.mcafee.activation.auth0subscription.action

import android.app.Application
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** FetchEntitlementStrategyEvent: asks which subscription the signed-in user gets. */
class FetchEntitlementStrategyAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAuth0SubscriptionManager: Auth0SubscriptionManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        val strategy = event.getData()["strategy"] as? String ?: ""
        if (event.getData()["flow"] == "child") mAuth0SubscriptionManager.fetchEntitlementStrategyForChild()
        else mAuth0SubscriptionManager.fetchEntitlementStrategy(strategy, event.getData()["activationCode"] as? String ?: "")
    }
}
