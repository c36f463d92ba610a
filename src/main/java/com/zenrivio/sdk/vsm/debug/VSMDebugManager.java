package com.zenrivio.sdk.vsm.debug;

public interface VSMDebugManager {
    VSMDebugger getVSMDebugger();
}
