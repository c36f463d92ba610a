package com.android.mcafee.orchestration.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.orchestration.OrchestrationFactory
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Schedules the background upgrade when the installed data still needs one. */
class ActionOnBoardingOrchestrationRequested(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mOrchestrationFactory: OrchestrationFactory

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val orchestrator = mOrchestrationFactory.getBackgroundOrchestrator() ?: return
        McLog.d("ActionOnBoardingOrchestrationRequested", "upgrade required:${orchestrator.isUpgradeRequired}")
        if (orchestrator.isUpgradeRequired) {
            orchestrator.orchestrate()
        }
    }
}
