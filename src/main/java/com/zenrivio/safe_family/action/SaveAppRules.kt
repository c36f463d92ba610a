/*
 * Event-bus action that takes the "decisions" value from its event and passes it to the manager as
 * app rules to save.
 */
package com.zenrivio.safe_family.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.SafeFamilyManager
import com.zenrivio.safe_family.dagger.SafeFamilyComponentProvider

import javax.inject.Inject

class SaveAppRules(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    @Inject
    lateinit var safeFamilyManager: SafeFamilyManager

    override fun run() {
        super.run()
        (application as SafeFamilyComponentProvider).safeFamilyComponent.inject(this@SaveAppRules)
        McLog.d(ACTION_NAME, "SaveScreenTimeRules invoked")
        // toString on a missing or null "decisions" entry gives the text "null", and that text is
        // what gets saved as the rules.
        val rules = event.data["decisions"].toString()
        safeFamilyManager.saveAppRules(rules)
    }

    companion object {
        private const val ACTION_NAME = "SaveScreenTimeRules"
    }
}
