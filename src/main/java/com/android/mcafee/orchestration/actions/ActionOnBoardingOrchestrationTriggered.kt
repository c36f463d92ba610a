package com.android.mcafee.orchestration.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.orchestration.OrchestrationFactory
import com.android.mcafee.orchestration.onboarding.BaseBackgroundUpgradeOrchestrator
import javax.inject.Inject

/** The scheduler ran the background upgrade's task: the orchestrator carries it out. */
class ActionOnBoardingOrchestrationTriggered(application: Application, event: Event) :
    ActionOnScheduledTaskTriggeredBase(application, event) {

    @Inject
    lateinit var mOrchestrationFactory: OrchestrationFactory

    override fun isNotificationKeyMatched(notificationKey: String): Boolean =
        BaseBackgroundUpgradeOrchestrator.NOTIFICATION_KEY.equals(notificationKey, true)

    override fun getTag(): String = "ActionOnBoardingOrchestrationTriggered"

    override fun onExecuteScheduledTask(aTask: ScheduledTask) {
        mOrchestrationFactory.getBackgroundOrchestrator()?.orchestrateInvokedFromScheduler(aTask)
    }

    override fun run() {
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        super.run()
    }
}
