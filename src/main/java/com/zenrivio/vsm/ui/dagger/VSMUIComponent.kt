/*
 * Declares the Dagger subcomponent that fills the injected members of VSM dashboard card builders,
 * action handlers, the settings adapter and the scheduler scan manager. Each instance is created
 * elsewhere and handed to the matching inject method. That method sets the instance's @Inject
 * fields and calls its @Inject methods, using this component's bindings. Callers must inject an
 * instance before those members are read.
 */
package com.zenrivio.vsm.ui.dagger

import com.zenrivio.vsm.ui.actions.ActionCaveBountyReceived
import com.zenrivio.vsm.ui.actions.ActionOnDemandScanCompleted
import com.zenrivio.vsm.ui.actions.ActionOnRTSScanCompleted
import com.zenrivio.vsm.ui.actions.ActionPerformAVAppScan
import com.zenrivio.vsm.ui.actions.ActionResetScheduledScan
import com.zenrivio.vsm.ui.actions.ActionStartVSMService
import com.zenrivio.vsm.ui.actions.ActionStopVSMService
import com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration
import com.zenrivio.vsm.ui.actions.ActionVSMInitialized
import com.zenrivio.vsm.ui.actions.ActionVSMOnAppForegrounded
import com.zenrivio.vsm.ui.actions.ActionVSMOnSchedulerGetList
import com.zenrivio.vsm.ui.actions.ActionVSMOnSchedulerScanStopped
import com.zenrivio.vsm.ui.actions.ActionVSMOnSchedulerScanTriggered
import com.zenrivio.vsm.ui.actions.ActionVSMRTSScanStarted
import com.zenrivio.vsm.ui.actions.ActionVSMScanStarted
import com.zenrivio.vsm.ui.actions.ActionVSMSchedulePeriodicScan
import com.zenrivio.vsm.ui.actions.ActionVSMStartFilterLogs
import com.zenrivio.vsm.ui.actions.ActionVSMStateResponse
import com.zenrivio.vsm.ui.adapter.VSMSettingsAdapter
import com.zenrivio.vsm.ui.dashboard.cards.SMBVSMDashboardCardBuilderImpl
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardBuilderImpl
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import dagger.Subcomponent

@VSMUIScope
@Subcomponent()
interface VSMUIComponent {
    /**
     * Dagger picks the overload by the argument's declared type, so each builder class needs its
     * own method. Passing a subclass through a supertype's method would inject only the
     * supertype's members.
     */
    fun inject(vsmDashboardCardBuilderImpl: VSMDashboardCardBuilderImpl)
    fun inject(vsmDashboardCardBuilderImpl: SMBVSMDashboardCardBuilderImpl)
    fun inject(actionPerformAVAppScan: ActionPerformAVAppScan)
    fun inject(actionOnDemandScanCompleted: ActionOnDemandScanCompleted)
    fun inject(actionOnRTSScanCompleted: ActionOnRTSScanCompleted)
    fun inject(actionVSMStateResponse: ActionVSMStateResponse)
    fun inject(actionVSMRTSScanStarted: ActionVSMRTSScanStarted)
    fun inject(actionVSMInitialized: ActionVSMInitialized)
    fun inject(actionStartVSMService: ActionStartVSMService)
    fun inject(actionStopVSMService: ActionStopVSMService)
    fun inject(actionResetScheduledScan: ActionResetScheduledScan)
    fun inject(actionVSMAutoConfiguration: ActionVSMAutoConfiguration)
    fun inject(actionVSMScanStarted: ActionVSMScanStarted)
    fun inject(actionVSMSchedulePeriodicScan: ActionVSMSchedulePeriodicScan)
    fun inject(actionCaveBountyReceived: ActionCaveBountyReceived)
    fun inject(actionVSMOnSchedulerScanTriggered: ActionVSMOnSchedulerScanTriggered)
    fun inject(actionVSMOnSchedulerGetList: ActionVSMOnSchedulerGetList)
    fun inject(actionVSMOnSchedulerScanStopped: ActionVSMOnSchedulerScanStopped)
    fun inject(actionVSMOnAppForegrounded: ActionVSMOnAppForegrounded)
    fun inject(actionVSMStartFilterLogs: ActionVSMStartFilterLogs)
    /**
     * The adapter and the scan manager share this component with the actions above, so they see
     * the same scoped instances.
     */
    fun inject(vSMSettingsAdapter: VSMSettingsAdapter)
    fun inject(schedulerScanManager: SchedulerScanManager)
}
