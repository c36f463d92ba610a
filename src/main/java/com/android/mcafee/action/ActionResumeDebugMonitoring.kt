package com.android.mcafee.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.dashboard.settings.support.DebugMonitorStartMonitorEvent
import com.zenrivio.android.debug.CipherLogger
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Resumes the support log collection: support stays enabled and the debug monitor captures again. */
class ActionResumeDebugMonitoring(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mCipherLogger: CipherLogger

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        McLog.d("ActionResumeDebugMonitoring", "Resuming debug monitoring")
        mAppStateManager.supportEnabled = true
        mCipherLogger.enable(true)
        DebugMonitorStartMonitorEvent().publish()
    }
}
