package com.android.mcafee.activation.allentitlement.action

import android.app.Application
import com.android.mcafee.activation.allentitlement.EntitlementManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

class ActionGetAllEntitlement(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mEntitlementManager: EntitlementManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mEntitlementManager.syncAllEntitlement()
    }
}
