package com.android.mcafee.flow;

/** The screen flow the user is in now, for the events sent from there. */
public class FlowStateManager {
    private volatile FlowState flowState = FlowState.DASHBOARD;

    public FlowState getFlowState() {
        return flowState;
    }

    public void setFlowState(FlowState flowState) {
        this.flowState = flowState;
    }
}
