/*
 * Event-bus action that shuts down both web control and app blocking through the injected
 * safe-family manager, web control first.
 */
package com.zenrivio.safe_family.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.SafeFamilyManager
import com.zenrivio.safe_family.dagger.SafeFamilyComponentProvider

import javax.inject.Inject

class DisableEnforcementSdk(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var safeFamilyManager: SafeFamilyManager

    /**
     * The manager is injected at the start of run, so the field stays uninitialised until the
     * action actually runs. Web control is then stopped before the app blocker and its sensing.
     */
    override fun run() {
        super.run()
        (application as SafeFamilyComponentProvider).safeFamilyComponent.inject(this@DisableEnforcementSdk)

        McLog.d(ACTION_NAME, "DisableEnforcementSdkAction invoked")
        safeFamilyManager.disableWebControl()
        safeFamilyManager.disableAppBlocking()
    }

    companion object {
        private const val ACTION_NAME = "DisableEnforcementSdkAction"
    }
}
