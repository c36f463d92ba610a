/*
 * Rule-engine action that, when run, injects its dependencies and then removes the
 * "unsafe_wifi_alert" card from the app local state.
 */
package com.android.mcafee.ui.dashboard.ruleengine.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import javax.inject.Inject

class RemoveUnsafeWifiCardAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        // Depends on the injection on the previous line having set mAppLocalStateManager.
        mAppLocalStateManager.removeLocalCard("unsafe_wifi_alert")
    }
}
