package com.android.mcafee.activation.claims

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

class SyncClaimsAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mClaimsManager: ClaimsManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mClaimsManager.getClaims()
    }
}
