package com.zenrivio.vsm.ui.vsm;

/** The VSM UI's process-wide state: whether VSM has initialized (ActionVSMInitialized sets it). */
public final class VSMAppStates {
    private static final VSMAppStates INSTANCE = new VSMAppStates();
    private volatile boolean vsmInitialized;

    private VSMAppStates() {
    }

    public static VSMAppStates getInstance() {
        return INSTANCE;
    }

    public boolean isVSMInitialized() {
        return vsmInitialized;
    }

    public void setVSMInitialized(boolean initialized) {
        vsmInitialized = initialized;
    }
}
