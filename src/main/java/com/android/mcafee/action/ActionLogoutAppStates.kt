package com.android.mcafee.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** On logout the stored app states are wiped. */
class ActionLogoutAppStates(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        McLog.d("ActionLogoutAppStates", "Clearing app states")
        mAppStateManager.clearPreferencesData()
    }
}
