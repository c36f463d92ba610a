/*
 * Rule-engine action whose run only calls the base implementation and writes a debug trace under
 * the RuleEngine tag; it changes no card state.
 */
package com.android.mcafee.ui.dashboard.ruleengine.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.Tracer
import javax.inject.Inject

class RemoveSecureWifiCardAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        Tracer.d("RuleEngine", "RemoveSecureWifiCardAction called")
    }
}
