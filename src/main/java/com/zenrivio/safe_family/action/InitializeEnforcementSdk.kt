/*
 * Event-bus action that starts enforcement: it sets SDK logging, turns on web control and then
 * turns on app blocking through the injected manager.
 */
package com.zenrivio.safe_family.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.SafeFamilyManager
import com.zenrivio.safe_family.dagger.SafeFamilyComponentProvider

import javax.inject.Inject

class InitializeEnforcementSdk(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    @Inject
    lateinit var safeFamilyManager: SafeFamilyManager

    override fun run() {
        super.run()
        (application as SafeFamilyComponentProvider).safeFamilyComponent.inject(
            this@InitializeEnforcementSdk
        )
        McLog.d(ACTION_NAME, "InitializeEnforcementSdkAction invoked")
        // Logging is configured before anything starts. Web control is enabled before app
        // blocking, which registers accessibility, sets the block listener and starts sensing.
        safeFamilyManager.enableOrDisableLogs()
        safeFamilyManager.enableWebControl()
        safeFamilyManager.enableAppBlocking()
    }

    companion object {
        private const val ACTION_NAME = "InitializeEnforcementSdkAction"
    }
}
