package com.zenrivio.sdk.vsm.threat;

import com.zenrivio.sdk.vsm.scan.VSMThreat;

/** Builds a VSM threat that callers report from outside the scan engine. */
public interface VSMThreatBuilder {
    VSMThreat build();
}
