package com.android.mcafee.ui.dashboard.ruleengine.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.Tracer
import javax.inject.Inject

/** Counterpart of RemoveSecureWifiCardAction: a secure network has no local card, so it only traces. */
class AddSecureWifiCardAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        Tracer.d("RuleEngine", "AddSecureWifiCardAction called")
    }
}
