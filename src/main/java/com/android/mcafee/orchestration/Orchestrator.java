package com.android.mcafee.orchestration;

import androidx.lifecycle.LiveData;

import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.ScheduledTask;

/** A background upgrade that runs once, scheduled or at once, and reports its progress. */
public interface Orchestrator extends OrchestrateDetailSource {
    boolean isUpgradeRequired();

    /** Schedules the upgrade to run when the network allows. */
    LiveData<OrchestrateDetail> orchestrate();

    /** Runs the upgrade at once. */
    LiveData<OrchestrateDetail> orchestrateUpgrade();

    void orchestrateInvokedFromScheduler(ScheduledTask scheduledTask);

    void cancel(CancelReason reason);

    void cancelRetry();
}
