/*
 * Removes the open-wifi alert card from the local card state when the action runs. Injection comes
 * after super.run() and before the manager is used, because the lateinit field is unset until
 * Dagger fills it.
 */
package com.android.mcafee.ui.dashboard.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import javax.inject.Inject

class RemoveOpenWifiCardAction (application : Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents()
            .inject(this)
        mAppLocalStateManager.removeLocalCard("open_wifi_alert")
    }
}
