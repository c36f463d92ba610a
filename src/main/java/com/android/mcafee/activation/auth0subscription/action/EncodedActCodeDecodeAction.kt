package com.android.mcafee.activation.auth0subscription.action

import android.app.Application
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** EncodedActCodeDecodeEvent: decodes an encoded activation code. */
class EncodedActCodeDecodeAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAuth0SubscriptionManager: Auth0SubscriptionManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mAuth0SubscriptionManager.decodeEncodedActivationCode(event.getData()["enccode"] as? String ?: "")
    }
}
