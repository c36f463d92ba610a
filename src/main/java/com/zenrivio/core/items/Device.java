/*
 * Top-level record for one device: its name, its per-app decisions and the global decisions under
 * "global-decisions". Both lists stay null when their keys are absent, so callers must check
 * before iterating.
 */
package com.zenrivio.core.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Device {

    @SerializedName("device")
    @Expose
    public String device = null;
    @SerializedName("decisions")
    @Expose
    public List<Decision> decisions = null;

    /**
     * Each entry is a GlobalDecisions holding days, start and end times, an access value and a
     * reason.
     */
    @SerializedName("global-decisions")
    @Expose
    public List<GlobalDecisions> globalDecisions;

    public List<Decision> getDecisions() {
        return decisions;
    }

    public String getDevice() {
        return device;
    }

    public List<GlobalDecisions> getGlobalDecisions() {
        return globalDecisions;
    }

    public void setDecisions(List<Decision> decisions) {
        this.decisions = decisions;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGlobalDecisions(List<GlobalDecisions> globalDecisions) {
        this.globalDecisions = globalDecisions;
    }
}
