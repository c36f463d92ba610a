package com.zenrivio.sdk.vsm.debug;

/** What support needs to know of the VSM SDK on this device. */
public interface VSMDebugger {
    /** The DAT, engine and unified versions in use. */
    String getEngineInfo();
}
